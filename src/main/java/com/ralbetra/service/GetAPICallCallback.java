package com.ralbetra.service;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards responses to the call's callback. Failures are only logged, and the callback never
 * hears of them.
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
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    // OkHttp calls this for any HTTP status, so the callback must check the code itself.
    apiCall.callback.handleResponse(response);
  }
}
