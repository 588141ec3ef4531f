package com.ralbetra.service;

import android.content.Context;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyOkHttpClient;
import com.ralbetra.util.RalbeTraApplication;

/**
 * Holds one GET: the shared HTTP client, base URL, path and the response callback, which must be
 * set before the request runs.
 */
public class GetAPICall {
  public MyOkHttpClient httpClient;
  public APIResponseInterface callback;
  public String baseUrl;
  public String path;

  public GetAPICall(Context context, String baseUrl, String path) {

    httpClient =
        ((DaggerAppComponent) ((RalbeTraApplication) context.getApplicationContext()).appComponent).myOkHttpClientProvider.get();
    this.baseUrl = baseUrl;
    this.path = path;
  }
}
