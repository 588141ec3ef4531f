package com.ralbetra.service;

import android.content.Context;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyOkHttpClient;
import com.ralbetra.util.RalbeTraApplication;

/**
 * Holds one GET: the shared HTTP client, base URL, ID token and response callback, which must be
 * set before the request runs.
 */
public class GetAPICall {
  public MyOkHttpClient httpClient;
  public APIResponseInterface callback;
  public String baseUrl;
  public String idToken;

  public GetAPICall(Context context, String baseUrl, String idToken) {

    httpClient =
        ((DaggerAppComponent) ((RalbeTraApplication) context.getApplicationContext()).appComponent).myOkHttpClientProvider.get();
    this.baseUrl = baseUrl;
    this.idToken = idToken;
  }
}
