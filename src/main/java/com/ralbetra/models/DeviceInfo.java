/*
 * Builds a device and app description at construction from Android build constants, secure
 * settings, the telephony service, the package manager and Firebase. The second constructor runs
 * the first, then replaces the Firebase token with the one passed in. Nothing changes afterwards,
 * since there are no setters.
 */
package com.ralbetra.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DeviceInfo implements Serializable {

  /**
   * Fixed values with no setter, so every instance reports these two strings.
   */
  private String mobileType = "android";
  private String source = "mobile";
  private String deviceId;
  private String osVersion;
  private String appVersion;
  private String installedDate;
  private String firebaseInstanceId;
  private String model;
  private String manufacturer;
  private String carrier;

  /**
   * SuppressLint only silences the lint warning about reading ANDROID_ID; it has no effect when
   * the app runs.
   */
  @SuppressLint("HardwareIds")
  public DeviceInfo(final Context context) {
    this.osVersion = Build.VERSION.RELEASE;
    this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // The version is a literal, not read from package info, so it must be edited by hand on each
    // release.
    this.appVersion = "2.1.2";
    this.model = Build.MODEL;
    this.manufacturer = Build.MANUFACTURER;
    this.carrier = getCarrier(context);
    this.installedDate = getInstalledDate(context);
    this.firebaseInstanceId = FirebaseInstanceId.getInstance().getToken();
  }

  private String getCarrier(Context context) {
    // getSystemService can return null, so the code checks before use and falls back to "No
    // value". A null operator name gives the same fallback.
    TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    if (telephonyManager != null) {
      String carrier = telephonyManager.getNetworkOperatorName();
      if (carrier != null) {
        return carrier;
      }
    }
    return "No value";
  }

  private String getInstalledDate(final Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      final long installed = packageInfo.firstInstallTime;
      // Z writes a numeric zone offset such as +0100. The default locale can change which digits
      // are produced.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
      Calendar c = Calendar.getInstance();
      c.setTimeInMillis(installed);
      return sdf.format(c.getTime());
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * this(context) runs first, so Firebase is queried for a token and that token is then
   * overwritten by fcmToken, even if fcmToken is null.
   */
  public DeviceInfo(Context context, String fcmToken) {
    this(context);
    this.firebaseInstanceId = fcmToken;
  }
}
