package com.ralbetra.models;

import com.ralbetra.dagger.MySharedPreferences;

import java.io.Serializable;

public class DisconnectedAccountsModel implements Serializable {

  private boolean facebook;
  private boolean twitter;
  private boolean spotify;
  private boolean linkedin;
  private boolean poy;
  private boolean browser;

  public boolean isBrowser() {
    return browser;
  }

  public boolean isFacebook() {
    return facebook;
  }

  public boolean isLinkedin() {
    return linkedin;
  }

  public boolean isPoy() {
    return poy;
  }

  public boolean isSpotify() {
    return spotify;
  }

  public boolean isTwitter() {
    return twitter;
  }

  /**
   * Writes six flags, each with its own editor and apply(). Each value is visible in memory at
   * once, while disk writes finish in the background. The key strings must match wherever they are
   * read back.
   */
  public void updatePreferences(MySharedPreferences preferences) {

    boolean facebookDisconnect = isFacebook();
    preferences.sharedPreferences.edit().putBoolean("facebook_disconnect", facebookDisconnect).apply();

    boolean twitterDisconnect = isTwitter();
    preferences.sharedPreferences.edit().putBoolean("twitter_disconnect", twitterDisconnect).apply();

    boolean linkedinDisconnect = isLinkedin();
    preferences.sharedPreferences.edit().putBoolean("linkedin_disconnect", linkedinDisconnect).apply();

    boolean spotifyDisconnect = isSpotify();
    preferences.sharedPreferences.edit().putBoolean("spotify_disconnect", spotifyDisconnect).apply();

    boolean browserDisconnect = isBrowser();
    preferences.sharedPreferences.edit().putBoolean("browser_disconnect", browserDisconnect).apply();

    boolean poyDisconnect = isPoy();
    preferences.sharedPreferences.edit().putBoolean("poy_disconnect", poyDisconnect).apply();
  }

}
