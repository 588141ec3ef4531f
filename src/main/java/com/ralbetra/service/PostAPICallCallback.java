package com.ralbetra.service;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards responses of any status to the call's callback. Failures are only logged and never
 * reach it.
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
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    apiCall.callback.handleResponse(response);
  }
}
