package com.ralbetra.service;

import android.content.Context;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyOkHttpClient;
import com.ralbetra.util.RalbeTraApplication;

import okhttp3.MediaType;

/**
 * Holds one POST: the shared client, base URL, ID token and callback. The JSON body is passed to the
 * runnable separately.
 */
public class PostAPICall {
  /**
   * Content type for the JSON request body.
   */
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");
  public MyOkHttpClient httpClient;
  public APIResponseInterface callback;
  public String baseUrl;
  public String idToken;

  public PostAPICall(Context context, String baseUrl, String idToken) {

    httpClient =
        ((DaggerAppComponent) ((RalbeTraApplication) context.getApplicationContext()).appComponent).myOkHttpClientProvider.get();
    this.baseUrl = baseUrl;
    this.idToken = idToken;
  }
}
