package com.ralbetra.dagger;

/**
 * Module for the OkHttpClient to be injected.
 */

public class OkHttpModule {
}
