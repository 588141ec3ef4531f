package com.ralbetra.service;

import android.content.Context;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyOkHttpClient;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import okhttp3.Headers;

/**
 * One GET to a full URL with the app's headers (CustomMethods.buildAuthHeaders: the stored
 * "AuthToken" as a Bearer token, plus the app version and client). The shared HTTP client comes
 * from the application's component. responseHandler must be set before network.tasks.GetCallRunnable
 * sends it.
 */
public class GetCall {
    public MyOkHttpClient httpClient;
    public APIResponseInterface responseHandler;
    public String url;
    public Headers headers;

    public GetCall(Context context, String url) {
        httpClient =
                ((DaggerAppComponent) ((RalbeTraApplication) context.getApplicationContext()).appComponent).myOkHttpClientProvider.get();
        this.url = url;
        this.headers = CustomMethods.buildAuthHeaders(context);
    }
}
