package com.ralbetra.dagger;

/**
 * Module for the SharedPreferences to be injected.
 */

public class SharedPreferencesModule {
}
