/*
 * Handles FCM data messages by reading "title", "message" and "type" and switching on "type". Most
 * types call showNotification with a target activity and a section. showNotification builds an
 * intent with a "Tab" extra, plus flags for some sections, and posts it under notification id 0.
 * "account_deleted" also signs out of Cognito, removes the stored email and opens the login
 * screen. "link" builds its own notification that opens the given address. A missing or unknown
 * type shows nothing.
 */
package com.ralbetra.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbetra.InfoTourHomeActivity;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns FCM data messages into notifications routed by the "type" key. An "account_deleted"
 * message also signs the user out. Token refreshes are handled by RalbeTraInstanceIDService, which
 * it extends, since only one service receives the FCM events.
 */
public class RalbeTraMessagingService extends RalbeTraInstanceIDService {

  public RalbeTraMessagingService() {
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    final NotificationsEnum.INSIGHT_SECTION section = NotificationsEnum.INSIGHT_SECTION.FIREBASE;
    String message = remoteMessage.getData().get("message");
    // Title and message may be absent and are passed on as null.
    String title = remoteMessage.getData().get("title");

    String type = remoteMessage.getData().get("type");
    if (type == null) {
      return;
    }
    switch (type) {
      case "account_deleted":
        // Shown before the email is removed, so the section stays FIREBASE instead of becoming
        // NONE.
        showNotification(title, message, InfoTourHomeActivity.class, section);

        SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(this);
        CognitoUserPool userPool = new CognitoUserPool(this, getString(R.string.user_pool_id),
            getString(R.string.client_id), getString(R.string.client_secret), APIRepository.region);
        CognitoUser cognitoUser = userPool.getUser(sharedPreferences.getString("email", ""));
        cognitoUser.signOut();
        // Removing the email makes the other checks in the app treat the user as logged out.
        sharedPreferences.edit().remove("email").apply();

        // NEW_TASK is needed to start an activity from a service. CLEAR_TASK drops the existing
        // back stack.
        startActivity(new Intent(this, LoginActivity.class).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        break;
      case "rewards_update":
        showNotification(title, message, NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.REWARDS);
        break;
      case "home":
        showNotification(title, message, NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.HOME);
        break;
      case "insights":
        showNotification(title, message, NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.INSIGHTS);
        break;
      case "connect":
        showNotification(title, message, NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECT);
        break;
      case "survey":
        showNotification(title, message, NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.SURVEY_REWARDS);
        break;
      case "test_connection":
        showNotification(title, message, NavDrawerActivity.class, NotificationsEnum.INSIGHT_SECTION.TEST_CONNECTION);
        break;
      // Bypasses showNotification, so there is no "Tab" extra and no email check. The tap opens
      // the link through a view intent.
      case "link":
        String link = remoteMessage.getData().get("link");

        Context context_another = getApplicationContext();
        String channelIdother = CustomMethods.channelId;
        NotificationManager mNM =
            (NotificationManager) context_another.getSystemService(Context.NOTIFICATION_SERVICE);

        Uri webpage = Uri.parse(link);
        Intent notificationIntentother = new Intent(Intent.ACTION_VIEW, webpage);
        PendingIntent pendingIntent =
            PendingIntent.getActivity(context_another, 0, notificationIntentother,
                PendingIntent.FLAG_UPDATE_CURRENT);

        List<Object> positionsOther = new ArrayList<>();
        NotificationCompat.Builder mBuilderOther =
            new NotificationCompat.Builder(context_another, channelIdother);
        mBuilderOther.setAutoCancel(true);
        mBuilderOther.setContentTitle(title);
        mBuilderOther.setSmallIcon(R.drawable.notifications_icon);
        mBuilderOther.setContentText(message);

        mBuilderOther.setLargeIcon(BitmapFactory.decodeResource(context_another.getResources(), R.drawable.ic_launcher));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        mBuilderOther.setStyle(bigTextStyle);
        mBuilderOther.setContentIntent(pendingIntent);
        mBuilderOther.setPriority(NotificationCompat.PRIORITY_MAX);
        // A channel with this id and high importance must exist before the notification can show
        // on Android 8.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          String channelNameOther = CustomMethods.channelName;
          NotificationChannel notificationChannel =
              new NotificationChannel(channelIdother, channelNameOther,
                  NotificationManager.IMPORTANCE_HIGH);
          mNM.createNotificationChannel(notificationChannel);
        }
        // Uses id 0 like showNotification, so any newer notification from this service replaces
        // the shown one.
        mNM.notify(0, mBuilderOther.build());
        break;
    }
  }

  /**
   * Builds and posts the notification. The tap opens className with "Tab" set to the section's
   * name, plus flags for some sections.
   */
  public final void showNotification(String title, String message, Class<?> className, Enum<?> section) {

    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    // With no email the section becomes NotificationsEnum.INSIGHT_TYPE.NONE, so "Tab" is "NONE" and none of the
    // extras below are added.
    if (TextUtils.isEmpty(sharedPreferences.getString("email", ""))) {
      // An INSIGHT_TYPE value replaces the section, so none of the section comparisons below
      // match.
      section = NotificationsEnum.INSIGHT_TYPE.NONE;
    }

    Context context = getApplicationContext();
    String channelId = CustomMethods.channelId;
    NotificationManager mNM =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    Intent notificationIntent = new Intent(context, className);
    notificationIntent.putExtra("Tab", section.name());
    // CLEAR_TOP reuses an existing instance of the target activity, which then gets the new
    // extras.
    notificationIntent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    System.out.println("section: " + section);

    // Only one branch can match. FIREBASE, HOME and NONE get only the "Tab" extra.
    if (section == NotificationsEnum.INSIGHT_SECTION.INSIGHTS) {
      notificationIntent.putExtra("Insights", true);
    } else if (section == NotificationsEnum.INSIGHT_SECTION.CONNECT) {
      notificationIntent.putExtra("Connecting", true);
    } else if (section == NotificationsEnum.INSIGHT_SECTION.TEST_CONNECTION) {
      notificationIntent.putExtra("ToTestConnection", true);
    } else if (section == NotificationsEnum.INSIGHT_SECTION.SURVEY_ELIGIBILITY) {
      notificationIntent.putExtra("SurveyEligibility", true);
      notificationIntent.putExtra("SurveyType", "Eligibility");
    } else if (section == NotificationsEnum.INSIGHT_SECTION.SURVEY_REWARDS) {
      notificationIntent.putExtra("SurveyRewards", true);
      notificationIntent.putExtra("SurveyType", "Rewards");
    } else if (section == NotificationsEnum.INSIGHT_SECTION.REWARDS) {
      notificationIntent.putExtra("Rewards", true);
    }

    // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification replace the extras of
    // the earlier pending intent. This matches the single notification id below.
    PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0,
        notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    List<Object> positions = new ArrayList<>();
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(context.getApplicationContext(), channelId);
    mBuilder.setAutoCancel(true);
    mBuilder.setContentTitle(title);
    mBuilder.setSmallIcon(R.drawable.notifications_icon);
    mBuilder.setContentText(message);

    mBuilder.setLargeIcon(
        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
    bigTextStyle.bigText(message);
    mBuilder.setStyle(bigTextStyle);

    mBuilder.setContentIntent(pendingIntent);

    // Priority applies before Android 8.0. From then on, the channel's high importance is used
    // instead.
    mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Configure the notification channel.
      NotificationChannel notificationChannel;
      String channelName = CustomMethods.channelName;
      int importance = NotificationManager.IMPORTANCE_HIGH;
      notificationChannel =
          new NotificationChannel(channelId, channelName, importance);

      mNM.createNotificationChannel(notificationChannel);
    }
    mNM.notify(0, mBuilder.build());
  }
}
