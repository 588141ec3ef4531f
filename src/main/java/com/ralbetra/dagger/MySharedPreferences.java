/*
 * Wraps a SharedPreferences for boolean flags, reading values and checking keys directly and
 * passing writes to CommonUtils.saveBooleanPreference.
 */
package com.ralbetra.dagger;

import android.content.SharedPreferences;

import app.text.CommonUtils;

/**
 * Class to be used for its instances to be injected.
 */

public class MySharedPreferences {

    public SharedPreferences sharedPreferences;

    public MySharedPreferences(SharedPreferences preferences) {
        this.sharedPreferences = preferences;
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * A missing key reads as false, the same as a stored false; call contains first to tell them
     * apart.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        CommonUtils.saveBooleanPreference(sharedPreferences, key, value);

    }
}
