package com.ralbetra.dagger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpModule_ProvideOkHttpClientFactory implements Provider {
	public final OkHttpModule module;

	public OkHttpModule_ProvideOkHttpClientFactory(OkHttpModule module) {
		this.module = module;
	}

	@Override
	public Object get() {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		// Returns a client with OkHttp's default settings, built once per component because of
		// DoubleCheck.
		return new OkHttpClient();
	}
}
