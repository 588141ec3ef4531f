package com.ralbetra.service;

import android.content.Context;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyOkHttpClient;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.tasks.PostCallRunnable;
import okhttp3.Headers;

/**
 * One POST of a JSON body to a full URL with the app's headers (CustomMethods.buildAuthHeaders:
 * the stored "AuthToken" as a Bearer token, plus the app version and client), the POST twin of
 * GetCall. The shared HTTP client comes from the application's component. callback must be set
 * before network.tasks.PostCallRunnable sends it; send(body, callback) does both.
 */
public class PostCall {
    public MyOkHttpClient httpClient;
    public APIResponseInterface callback;
    public String url;
    public Headers headers;

    public PostCall(Context context, String url) {
        httpClient =
                ((DaggerAppComponent) ((RalbeTraApplication) context.getApplicationContext()).appComponent).myOkHttpClientProvider.get();
        this.url = url;
        this.headers = CustomMethods.buildAuthHeaders(context);
    }

    /**
     * Posts body off the caller's thread; the reply of any status goes to callback. The executor's
     * thread ends once the request is handed on.
     */
    public void send(String body, APIResponseInterface callback) {
        this.callback = callback;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PostCallRunnable(this, body));
        executor.shutdown();
    }
}
