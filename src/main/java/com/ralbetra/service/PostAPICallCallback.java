package com.ralbetra.service;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Forwards responses of any status to the call's callback. A failure is logged and reaches it as
 * an unsuccessful response.
 */
public class PostAPICallCallback implements Callback {

  public final PostAPICall apiCall;

  public PostAPICallCallback(PostAPICall apiCall) {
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
    apiCall.callback.handleResponse(response);
  }
}
