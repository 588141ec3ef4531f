/*
 * Creates a MyOkHttpClient around the client from the given provider on each get();
 * DaggerAppComponent wraps it so one wrapper is made per component.
 */
package com.ralbetra.dagger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MyOkHttpClient_Factory implements Provider {
  public final Provider<OkHttpClient> clientProvider;

  public MyOkHttpClient_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Object get() {
    return new MyOkHttpClient(clientProvider.get());
  }
}
