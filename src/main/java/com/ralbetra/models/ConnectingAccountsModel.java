/*
 * Gson-mapped set of boolean flags for each linked service: whether it is connected, whether it is
 * marked to disconnect or not to use, and, for four services, whether it is valid. There is also
 * one extension-connected flag. Every field has a getter and none has a setter. A key missing from
 * the JSON leaves its field at the default false.
 */
package com.ralbetra.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConnectingAccountsModel implements Serializable {

  @SerializedName("isfbconnected")
  @Expose
  private boolean isFbConnected;

  @SerializedName("isfirefoxconnected")
  @Expose
  private boolean isFirefoxConnected;

  @SerializedName("isspconnected")
  @Expose
  private boolean isSpConnected;

  @SerializedName("ismangobrowserconnected")
  @Expose
  private boolean isMangoBrowserConnected;

  @SerializedName("issafariconnected")
  @Expose
  private boolean isSafariConnected;

  @SerializedName("isliconnected")
  @Expose
  private boolean isLiConnected;

  @SerializedName("ischromeconnected")
  @Expose
  private boolean isChromeConnected;

  @SerializedName("istwconnected")
  @Expose
  private boolean isTwConnected;

  /**
   * The disconnect and dont-use flags are declared mixed together. Their order has no effect on
   * Gson mapping, which goes by key.
   */
  @SerializedName("disconnectfacebook")
  @Expose
  private boolean disconnectFacebook;

  @SerializedName("dontuselinkedin")
  @Expose
  private boolean dontUseLinkedIn;

  @SerializedName("dontusetwitter")
  @Expose
  private boolean dontUseTwitter;

  @SerializedName("disconnectmangobrowser")
  @Expose
  private boolean disconnectMangoBrowser;

  @SerializedName("disconnectfirefox")
  @Expose
  private boolean disconnectFirefox;

  @SerializedName("disconnectchrome")
  @Expose
  private boolean disconnectChrome;

  @SerializedName("dontusespotify")
  @Expose
  private boolean dontUseSpotify;

  @SerializedName("disconnectsafari")
  @Expose
  private boolean disconnectSafari;

  @SerializedName("dontusemangobrowser")
  @Expose
  private boolean dontUseMangoBrowser;

  @SerializedName("dontusefirefox")
  @Expose
  private boolean dontUseFirefox;

  @SerializedName("dontusesafari")
  @Expose
  private boolean dontUseSafari;

  @SerializedName("disconnectspotify")
  @Expose
  private boolean disconnectSpotify;

  @SerializedName("disconnectlinkedin")
  @Expose
  private boolean disconnectLinkedIn;

  @SerializedName("dontusefacebook")
  @Expose
  private boolean dontUseFacebook;

  @SerializedName("disconnecttwitter")
  @Expose
  private boolean disconnectTwitter;

  @SerializedName("dontusechrome")
  @Expose
  private boolean dontUseChrome;

  /**
   * Validity flags exist only for LinkedIn, Spotify, Twitter and Facebook. No browser has one.
   */
  @SerializedName("islivalid")
  @Expose
  private boolean isLiValid;

  @SerializedName("isspvalid")
  @Expose
  private boolean isSpValid;

  /**
   * The one flag not tied to a single service pair.
   */
  @SerializedName("isextensionconnected")
  @Expose
  private boolean isExtensionConnected;

  @SerializedName("istwvalid")
  @Expose
  private boolean isTwValid;

  @SerializedName("isfbvalid")
  @Expose
  private boolean isFbValid;

  /**
   * Gson reads and writes fields directly and ignores these getters, so the getter names can
   * change without touching the JSON.
   */
  public boolean isFbConnected() {
    return isFbConnected;
  }

  public boolean isFirefoxConnected() {
    return isFirefoxConnected;
  }

  public boolean isSpConnected() {
    return isSpConnected;
  }

  public boolean isMangoBrowserConnected() {
    return isMangoBrowserConnected;
  }

  public boolean isSafariConnected() {
    return isSafariConnected;
  }

  public boolean isLiConnected() {
    return isLiConnected;
  }

  public boolean isChromeConnected() {
    return isChromeConnected;
  }

  public boolean isTwConnected() {
    return isTwConnected;
  }

  public boolean isDisconnectFacebook() {
    return disconnectFacebook;
  }

  public boolean isDisconnectTwitter() {
    return disconnectTwitter;
  }

  public boolean isDisconnectMangoBrowser() {
    return disconnectMangoBrowser;
  }

  public boolean isDisconnectFirefox() {
    return disconnectFirefox;
  }

  public boolean isDisconnectChrome() {
    return disconnectChrome;
  }

  public boolean isDisconnectSpotify() {
    return disconnectSpotify;
  }

  public boolean isDisconnectSafari() {
    return disconnectSafari;
  }


  /**
   * The disconnect and dont-use getter groups are each complete: eight services apiece.
   */
  public boolean isDisconnectLinkedIn() {
    return disconnectLinkedIn;
  }

  public boolean isDontUseFacebook() {
    return dontUseFacebook;
  }

  public boolean isDontUseSafari() {
    return dontUseSafari;
  }

  public boolean isDontUseLinkedIn() {
    return dontUseLinkedIn;
  }

  public boolean isDontUseTwitter() {
    return dontUseTwitter;
  }

  public boolean isDontUseMangoBrowser() {
    return dontUseMangoBrowser;
  }

  public boolean isDontUseFirefox() {
    return dontUseFirefox;
  }

  public boolean isDontUseChrome() {
    return dontUseChrome;
  }

  public boolean isDontUseSpotify() {
    return dontUseSpotify;
  }

  public boolean isFbValid() {
    return isFbValid;
  }

  public boolean isTwValid() {
    return isTwValid;
  }

  public boolean isSpValid() {
    return isSpValid;
  }

  public boolean isLiValid() {
    return isLiValid;
  }

  /**
   * Unlike the other accessors, written on one line, with the same behaviour.
   */
  public boolean isExtensionConnected() { return isExtensionConnected; }

}
