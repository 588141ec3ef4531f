package com.ralbetra.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The app's own preference store (file "myPrefsKey"): strings are kept Base64-encoded, the same
 * encoding CustomMethods.buildAuthHeaders decodes.
 */
public class SharedPrefrence {
    public final SharedPreferences sharedPreferences;

    public SharedPrefrence(Context context) {
        sharedPreferences = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }

    public void putEncodedString(String key, String value) {
        sharedPreferences.edit().putString(key, Base64.encodeToString(value.getBytes(), Base64.NO_WRAP)).apply();
    }

    public String getDecodedString(String key, String defaultValue) {
        String encoded = sharedPreferences.getString(key, null);
        return encoded == null ? defaultValue : new String(Base64.decode(encoded, Base64.NO_WRAP));
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }
}
