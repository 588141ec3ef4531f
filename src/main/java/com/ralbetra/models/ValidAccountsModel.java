/*
 * Holds per-service validity flags and copies three of them into shared preferences. The flags are
 * boxed Booleans, so an absent value stays null.
 */
package com.ralbetra.models;

import android.content.SharedPreferences;

import com.ralbetra.dagger.MySharedPreferences;

import app.text.CommonUtils;

import java.io.Serializable;

public class ValidAccountsModel implements Serializable {
    private Boolean browser, facebook, linkedin, spotify, twitter;

    /**
     * Unboxes the Boolean, so the field must be non-null when this is called.
     */
    public boolean isBrowser() {
        return browser;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public boolean isLinkedin() {
        return linkedin;
    }

    public boolean isSpotify() {
        return spotify;
    }

    public boolean isTwitter () {
        return twitter;
    }

    /**
     * For facebook, twitter and browser, a non-null flag is saved under "<name>_valid" through
     * CommonUtils, and null removes that key. This keeps stored state matching the latest model;
     * linkedin and spotify are not written.
     */
    public void updatePreferences(MySharedPreferences mySharedPreferences) {
        SharedPreferences preferences = mySharedPreferences.sharedPreferences;
        if (facebook != null)
           CommonUtils.saveBooleanPreference(preferences, "facebook_valid", facebook);
        else
            mySharedPreferences.sharedPreferences.edit().remove("facebook_valid").apply();
        if (twitter != null)
           CommonUtils.saveBooleanPreference(preferences, "twitter_valid", twitter);
        else
            mySharedPreferences.sharedPreferences.edit().remove("twitter_valid").apply();
        if (browser != null)
           CommonUtils.saveBooleanPreference(preferences, "browser_valid", browser);
        else
            mySharedPreferences.sharedPreferences.edit().remove("browser_valid").apply();
    }
}
