package com.ralbetra.service;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Forwards responses to the call's callback. A failure is logged and reaches the callback as an
 * unsuccessful response.
 */
public class GetAPICallCallback implements Callback {

  public final GetAPICall apiCall;

  public GetAPICallCallback(GetAPICall apiCall) {
    this.apiCall = apiCall;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    Log.d("GetAPICall", "onFailure response ");
    e.printStackTrace();
    // The callback hears of the failure as a response without an HTTP status (code 0, not
    // successful), with the error as its message and an empty body.
    try {
      apiCall.callback.handleResponse(new Response.Builder().request(call.request())
          .protocol(Protocol.HTTP_1_1).code(0).message(e.toString())
          .body(ResponseBody.create(null, "")).build());
    } catch (IOException handlerError) {
      handlerError.printStackTrace();
    }
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    // OkHttp calls this for any HTTP status, so the callback must check the code itself.
    apiCall.callback.handleResponse(response);
  }
}
