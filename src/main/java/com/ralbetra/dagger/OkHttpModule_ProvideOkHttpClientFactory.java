package com.ralbetra.dagger;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
		// DoubleCheck. The system property "ralbetra.api.url" (e.g. http://127.0.0.1:8080) sends
		// every request to that server instead of the app's hosts, keeping the path and query.
		final HttpUrl apiUrl = HttpUrl.parse(System.getProperty("ralbetra.api.url", ""));
		if (apiUrl == null) {
			return new OkHttpClient();
		}
		return new OkHttpClient.Builder().addInterceptor(chain -> {
			Request request = chain.request();
			HttpUrl url = request.url().newBuilder().scheme(apiUrl.scheme()).host(apiUrl.host()).port(apiUrl.port()).build();
			return chain.proceed(request.newBuilder().url(url).build());
		}).build();
	}
}
