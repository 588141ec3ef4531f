/*
 * Decides, each time it is constructed, whether to remind a user who has no stored email to log
 * in. It reads the app's first install time and two preferences. "LOGIN_NOTIFICATION_SEND" records
 * whether a reminder was ever sent, and "LOGIN_NOTIFICATION_TIMER" holds when the last one was
 * sent. For example, with install on day 0, a check on day 4 sends the first reminder. The next
 * one comes on the first check after day 9.
 */
package com.ralbetra.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralbetra.InfoTourHomeActivity;
import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.Constants;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

/**
 * Reminds a user who has not logged in. The first reminder comes after
 * Constants.THREE_DAYS_MILLIS since install, then another each time Constants.FIVE_DAYS_MILLIS
 * has passed since the last one.
 */
public class LogInTracking {

  public MySharedPreferences preferences;
  /**
   * Static, so every instance overwrites the value seen by all the others.
   */
  public static long installTime;
  public Context context;

  public LogInTracking(Context context) {

    this.context = context;
    preferences =
        ((DaggerAppComponent) ((RalbeTraApplication) this.context.getApplicationContext()).appComponent).mySharedPreferencesProvider.get();

    try {
      installTime = context.getPackageManager()
          .getPackageInfo("com.ralbetra", 0).firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
      // Falling back to now makes the elapsed time zero, so no first reminder is sent on this run.
      installTime = System.currentTimeMillis();
    }

    if (TextUtils.isEmpty(preferences.sharedPreferences.getString("email", ""))) {
      if (preferences.sharedPreferences.getBoolean("LOGIN_NOTIFICATION_SEND", false)) {
        // A missing timer defaults to now, which gives an elapsed time of zero and no reminder.
        if (System.currentTimeMillis() - preferences.sharedPreferences.getLong(
            "LOGIN_NOTIFICATION_TIMER", System.currentTimeMillis())
              > Constants.FIVE_DAYS_MILLIS) {
          sendLoginNotification();
        }
      } else {
        if (System.currentTimeMillis() - installTime > Constants.THREE_DAYS_MILLIS) {
          // The flag is set before sending, so every later run uses the five-day rule.
          preferences.sharedPreferences.edit().putBoolean("LOGIN_NOTIFICATION_SEND", true).apply();
          sendLoginNotification();
        }
      }
    }
  }

  public final void sendLoginNotification() {
    // The timer is stored before the notification is shown, so the five-day wait counts from this
    // moment.
    preferences.sharedPreferences.edit()
        .putLong("LOGIN_NOTIFICATION_TIMER", System.currentTimeMillis()).apply();
    CustomMethods.saveAndShowInsightNotification(context,
        context.getString(R.string.log_in_notification_title),
        context.getString(R.string.log_in_notification_content),
        InfoTourHomeActivity.class,
        NotificationsEnum.INSIGHT_SECTION.LOGIN,
        NotificationsEnum.INSIGHT_TYPE.NONE);
  }
}
