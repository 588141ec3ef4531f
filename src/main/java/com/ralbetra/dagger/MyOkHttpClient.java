package com.ralbetra.dagger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Class to be used for its instances to be injected.
 */

public class MyOkHttpClient {
    public OkHttpClient client;
    public MyOkHttpClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Every request goes through the single injected OkHttpClient.
     */
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
