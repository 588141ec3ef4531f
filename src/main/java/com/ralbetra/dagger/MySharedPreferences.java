package com.ralbetra.dagger;

import android.content.SharedPreferences;

import app.text.CommonUtils;

/**
 * Class to be used for its instances to be injected.
 */

public class MySharedPreferences {

    public SharedPreferences preferences;

    public MySharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * An absent key reads as false, the same as a stored false. Use contains to tell the two
     * apart.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        CommonUtils.saveBooleanPreference(preferences, key, value);

    }
}
