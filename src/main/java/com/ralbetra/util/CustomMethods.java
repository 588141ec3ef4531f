/*
 * Static Android helpers for permission and settings checks, styled dialogs and toasts, insight
 * notifications, time and duration formatting, request headers and ListView sizing. Insight
 * notifications flow through saveAndShowInsightNotification, which stores a row, while
 * showInsightNotification and refreshNotifications read the stored rows back through
 * PoYDatabaseRepository. All three post one summary notification under id 0 and set the launcher
 * badge to the row count. State that outlives a call sits in the repository's shared values
 * (AcceptedSamsungBrowserPermission, AccessibilityStatus) and in SharedPreferences (email,
 * AuthToken). The class has no instance state; its two public static fields name the notification
 * channel and the summary title.
 */
package com.ralbetra.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.ralbetra.AppAlyticsActivity;
import com.ralbetra.BrowserHabitsActivity;
import com.ralbetra.BrowserPermissionInstructionsActivity;
import com.ralbetra.ConnectedTimeActivity;
import com.ralbetra.R;
import com.ralbetra.browsingtracking.MyAccessibilityService;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.database.NotificationsDatabaseModel;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.models.BrowsingModel;
import com.ralbetra.models.DataNotificationModel;
import com.ralbetra.service.APIRepository;

import ui.toast.ErrorToastRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Headers;

public class CustomMethods {
    //id to handle the notification in the notification tray
    public static String channelId = "Powr of You";

    /**
     * Used both as the user-visible channel name on Android O and later and as the notification
     * title whenever more than one stored message is shown. The field is not final, so reassigning
     * it changes every later notification.
     */
    public static String channelName = "Insight Pocket";

    /**
     * Asks AppOpsManager whether this app's own uid may read usage stats. Only MODE_ALLOWED counts
     * as granted, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all return false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid,applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            // Any failure, such as a missing package lookup or a null system service, reports the
            // permission as granted rather than missing.
            return true;
        }
    }

    /**
     * Returns false only when the stored choice is not 1 and at least one installed Samsung
     * Browser package has a major version below 4. Packages that are absent, or whose versionName
     * is null or does not start with digits, throw inside the loop, are skipped by the empty
     * catch, and leave the result true.
     */
    public static boolean hasSamsungBrowserPermission(Context context) {
        boolean result = true;
        PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(context);
        //check if the permission was accepted in installation before, if yes then skip the check in the app
        if(dataRepository.getSharedValue("AcceptedSamsungBrowserPermission") == 1){
            return true;
        } else {
            String[] allSamsungBrowserPackageNames = new String[]
                    {"com.sec.android.app.sbrowser.browser", "com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.beta"};
            //any installed Samsung Browser older than version 4 fails the check
            for (String samsungBrowserPackageName : allSamsungBrowserPackageNames) {
                try {
                    PackageInfo samsungBrowser = context.getPackageManager().getPackageInfo(samsungBrowserPackageName, 0);
                    // The dot is escaped because split takes a regular expression. Example:
                    // versionName "3.4.01" yields "3", and 3 < 4 fails the check; "12.0.1" yields
                    // 12 and passes.
                    int majorVersion = Integer.parseInt(samsungBrowser.versionName.split("\\.")[0]);

                    if(majorVersion < 4)
                        result = false;
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Offers two choices after the Samsung Browser check fails. Both buttons write
     * AcceptedSamsungBrowserPermission, which hasSamsungBrowserPermission reads first. The value 1
     * makes every later check pass without looking at versions. The value 0 leaves later checks to
     * the version test.
     */
    public static void showSamsungBrowserUpgradeDialog(Activity activity) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        View dialogueLayout = activity.getLayoutInflater().inflate(R.layout.default_dialogue_layout, null);
        TextView titleTextView = dialogueLayout.findViewById(R.id.defaultTitleTextView);
        titleTextView.setText(R.string.samsung_browser_upgrade_message_title);
        TextView messageTextView = dialogueLayout.findViewById(R.id.defaultMessageTextView);
        messageTextView.setText(R.string.samsung_browser_upgrade_message);

        dialogBuilder.setView(dialogueLayout);
        dialogBuilder.setPositiveButton("UPDATE", (dialog, which) -> {
            PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(activity);
            dataRepository.saveSharedValue("AcceptedSamsungBrowserPermission", 0L);

            String url = "market://details?id=com.sec.android.app.sbrowser";
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.sec.android.app.sbrowser")));
            }
            dialog.dismiss();
        })
                .setNegativeButton("GIVE PERMISSION", (dialog, which) -> {
                    PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(activity);
                    dataRepository.saveSharedValue("AcceptedSamsungBrowserPermission", 1L);

                    Intent intent = new Intent(activity, BrowserPermissionInstructionsActivity.class);
                    // NEW_TASK together with CLEAR_TOP reuses an existing instructions screen in
                    // the task instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    dialog.dismiss();
                });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // The buttons are looked up and coloured only after show(), once the dialog's views exist;
        // the null checks cover a button that was not created.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        if (positiveButton != null) {
            positiveButton.setTextColor(activity.getResources().getColor(R.color.dark_green));
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        }
    }

    // Returns true when the location permission is still missing
    public static boolean isLocationPermissionMissing(Activity activity) {
        // From Android Q on, location is counted as missing unless both fine and background
        // location are granted. On older versions fine location alone decides.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return !(ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED);
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Inflates the shared dialog layout with the caller's title and message and a single bold
     * green OK button. Because the dialog is cancelable, back or an outside tap also closes it.
     */
    public static void showDefaultDialog(Activity activity, String titleText, String messageText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        View dialogueLayout = activity.getLayoutInflater().inflate(R.layout.default_dialogue_layout, null);
        TextView titleTextView = dialogueLayout.findViewById(R.id.defaultTitleTextView);
        titleTextView.setText(titleText);
        TextView messageTextView = dialogueLayout.findViewById(R.id.defaultMessageTextView);
        messageTextView.setText(messageText);
        alertDialog.setView(dialogueLayout);

        alertDialog.setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss());

        AlertDialog customDialog = alertDialog.create();
        customDialog.show();

        Button okButton = customDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setTextColor(activity.getResources().getColor(R.color.dark_green));
            okButton.setTypeface(null, Typeface.BOLD);
        }
    }

    /**
     * The Settings button opens the general system settings with startActivityForResult and
     * request code 0, so any result returns to the calling activity under that code. Close only
     * dismisses the dialog.
     */
    public static void showNoConnectionDialog(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        View dialogueLayout = activity.getLayoutInflater().inflate(R.layout.default_dialogue_layout, null);
        TextView titleTextView = dialogueLayout.findViewById(R.id.defaultTitleTextView);
        titleTextView.setText("Network Connection");
        TextView messageTextView = dialogueLayout.findViewById(R.id.defaultMessageTextView);
        messageTextView.setText("Oh no! We were unable to connect. Please try again when you are connected!");
        alertDialog.setView(dialogueLayout);

        alertDialog.setCancelable(true)
                .setPositiveButton("Settings", (dialog, which) -> {
                    //Navigate to connection settings
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    activity.startActivityForResult(intent, 0);
                })
                .setNegativeButton("Close", (dialog, which) -> dialog.dismiss());

        AlertDialog customDialog = alertDialog.create();
        customDialog.show();

        Button positiveButton = customDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = customDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(activity.getResources().getColor(R.color.dark_green));
            positiveButton.setBackgroundColor(android.R.color.transparent);
            positiveButton.setTypeface(null, Typeface.BOLD);
        }
        if (negativeButton != null) {
            negativeButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
            negativeButton.setBackgroundColor(android.R.color.transparent);
        }
    }

    public static void showLongToast(Activity activity, String message){
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a short toast at the exact screen centre with zero x and y offset. Unlike
     * showLongToast, it accepts any Context, not only an Activity.
     */
    public static void showCenteredToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void showCenteredLongToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * If no settings screen handles the usage-access intent, startActivity throws. The catch then
     * shows a dialog with the manual settings path instead of letting the exception escape.
     */
    public static void openUsageAccessSettings(Activity activity) {
        try {
            Intent usageAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(usageAccessIntent);
        } catch (Exception e) {
            CustomMethods.showDefaultDialog(activity, "Permission missing",
                    "Sorry, we're not able to take you to the Settings page because of your phone restrictions." +
                            "\n\nTo turn the permission on, please go to Settings > Security > Apps with usage access > Insight Pocket");
        }
    }

    /**
     * Rebuilds the summary notification from every stored notification row without adding a new
     * one. The content text is the last row's description. The Tab extra tells activityClass which
     * tab to open.
     */
    public static void showInsightNotification(Context context, String notificationTitle,
                                               Class<?> activityClass, String notificationType) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, activityClass);
        notificationIntent.putExtra("Tab", notificationType);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification built here and in
        // saveAndShowInsightNotification shares one PendingIntent, whose extras are replaced by
        // the latest call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // init notification inbox style
        String last_message = "";
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(context);
        ArrayList<DataNotificationModel> shownNotifications = new ArrayList<>();
        shownNotifications = dataRepository.getNotifications();
        // Each row adds one inbox line. After the loop, last_message holds the final row's
        // description, or stays empty when there are no rows.
        for (int i = 0; i < shownNotifications.size(); ++i) {
            inboxStyle.addLine(shownNotifications.get(i).getNotificationDesc());
            last_message = shownNotifications.get(i).getNotificationDesc();
        }

        @SuppressLint("ResourceAsColor")
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CustomMethods.channelId)
                    .setAutoCancel(true)
                    .setContentTitle(notificationTitle)
                    .setSmallIcon(R.drawable.notifications_icon)
                    .setContentText(last_message)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

        // Style follows the row count: with 1 row the full text expands as big text. With 0 or 2
        // or more rows the inbox lines are used, and with 2 or more the title also becomes
        // channelName.
        if (shownNotifications.size() == 1) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(last_message));
        } else {
            builder.setStyle(inboxStyle);
        }

        if(shownNotifications.size() > 1) {
            // As must have many messages, its best to rename the title,
            builder.setContentTitle(CustomMethods.channelName);
        }

        // As this is for >= android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating the channel on every call is harmless
            // because re-creating an existing channel id does not reset the user's settings for
            // it.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, CustomMethods.channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();
        // The fixed id 0 makes each call replace the previous notification rather than add a new
        // one.
        notificationManager.notify(0,notification);
        // The badge count is the number of stored rows, not the number of notify calls made.
        ShortcutBadger.with(context).count(shownNotifications.size());
    }

    /**
     * Month is zero-based, as Calendar.set expects, so January is 0. The birthday Calendar keeps
     * the current time of day, which only matters for fields not compared here.
     */
    public static int calculateAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Subtracts a year when this year's birthday has not yet come. Example: birth set(2000, 5,
        // 15) is 15 June; on 1 March 2024 the difference is 24, the day of year is smaller, and
        // the age becomes 23.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)){
            age--;
        }

        return age;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone with millisecond precision.
     * toUtcTimestamp parses this exact pattern back, so both must change together.
     */
    public static String formatTimestamp(long timestamp){
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        return df.format(calendar.getTime());
    }

    /**
     * Takes a duration in seconds and shows the two or three largest units that apply, each padded
     * to two digits.
     */
    public static String formatDuration(int duration) {
        // Integer division rounds down. Any remainder is discarded
        int hours = (duration / 3600);
        // Hours are reduced modulo 24 only when a whole day is present. Example: 90061 s gives 25
        // hours, 1 day, then 1 hour.
        int days = hours / 24;
        if(days != 0)
            hours = hours % 24;

        int min = duration % 3600 / 60;
        int sec = duration % 60;

         // Examples: 90061 gives "01d 01h 01m"; 3725 gives "01h 02m 05s"; 59 gives "00m 59s".
         // Seconds are dropped from the day form.
         if(duration >= 86400)
            return String.format("%02dd %02dh %02dm", days, hours, min);
        else   if(duration >= 3600)
            return String.format("%02dh %02dm %02ds", hours, min, sec);
        else
            return String.format("%02dm %02ds", min, sec);
    }

    /**
     * Same split as formatDuration but keeps only the two largest units. Examples: 90061 gives
     * "01d 01h"; 3725 gives "01h 02m"; 125 gives "02m 05s".
     */
    public static String formatDurationShort(int duration) {
        // Integer division rounds down. Any remainder is discarded
        int hours = (duration / 3600);
        int days = hours / 24;
        if(days != 0)
            hours = hours % 24;

        int min = duration % 3600 / 60;
        int sec = duration % 60;

        if(duration >= 86400)
            return String.format("%02dd %02dh", days, hours);
        else   if(duration >= 3600)
            return String.format("%02dh %02dm", hours, min);
        else
            return String.format("%02dm %02ds", min, sec);
    }

    /**
     * Stores the insight unless its type is NONE, then posts the summary notification. The content
     * text is always the new message, even when it was not stored. One call at a time, so that
     * answers arriving together each count in the summary and the badge.
     */
    public static synchronized void saveAndShowInsightNotification(Context context, String notificationTitle,
                                               String notificationMessage, Class<?> activityClass, Enum<?> section, Enum<?> type) {
        // The cast keeps only the low 32 bits of the clock, so the stored id can be negative and
        // is not ordered by time across wrap-arounds.
        int id = (int) System.currentTimeMillis();
        // Compared by identity with the enum constant. For any other type, section must be
        // non-null because name() is called on it.
        if(type != NotificationsEnum.INSIGHT_TYPE.NONE) {
            PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(context);
            NotificationsDatabaseModel notification = new NotificationsDatabaseModel();
            notification.notificationId = String.valueOf(id);
            notification.section = section.name();
            notification.type = type.name();
            notification.notificationDesc = notificationMessage;
            try {
                // The row is inserted through the DAO implementation's own database and insertion
                // adapter inside a transaction, so a failed insert is rolled back by
                // endTransaction. Any exception, including a failed cast of dao, is swallowed, and
                // the notification is still shown.
                PoYDao_Impl poYDao = (PoYDao_Impl) dataRepository.dao;
                poYDao.__db.assertNotSuspendingTransaction();
                poYDao.__db.beginTransaction();
                try {
                    poYDao.__insertionAdapterOfNotificationsDatabaseModel.insert(notification);
                    poYDao.__db.setTransactionSuccessful();
                } finally {
                    poYDao.__db.endTransaction();
                }
            } catch (Exception e) {
            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, activityClass);
        // type.name() is called even for NONE, so type must never be null. Only the INSIGHTS and
        // CONNECT sections add an extra boolean flag; other sections add none.
        notificationIntent.putExtra("Tab", type.name());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(section == NotificationsEnum.INSIGHT_SECTION.INSIGHTS)
            notificationIntent.putExtra("Insights", true);
        else if(section == NotificationsEnum.INSIGHT_SECTION.CONNECT)
            notificationIntent.putExtra("Connecting", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // init notification inbox style
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(context);
        ArrayList<DataNotificationModel> shownNotifications = new ArrayList<>();
        // Read after the insert, so a stored message already appears among the inbox lines and in
        // the badge count.
        shownNotifications = dataRepository.getNotifications();
        for (int i = 0; i < shownNotifications.size(); ++i) {
            inboxStyle.addLine(shownNotifications.get(i).getNotificationDesc());
        }

        @SuppressLint("ResourceAsColor")
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CustomMethods.channelId)
                    .setAutoCancel(true)
                    .setContentTitle(notificationTitle)
                    .setSmallIcon(R.drawable.notifications_icon)
                    .setContentText(notificationMessage)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher))
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

        // With exactly one stored row the big text is the new message. With NONE and no stored
        // rows, the inbox style is used and it is empty.
        if (shownNotifications.size() == 1) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(notificationMessage));
        } else {
            builder.setStyle(inboxStyle);
        }

        if(shownNotifications.size() > 1) {
            // As must have many messages, its best to rename the title,
            builder.setContentTitle(CustomMethods.channelName);
        }

        // As this is for >= android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, CustomMethods.channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();
        notificationManager.notify(0,notification);
        ShortcutBadger.with(context).count(shownNotifications.size());
    }


    /**
     * Deletes the stored notifications matching section and type, then re-posts or clears the
     * summary from whatever rows remain. A failed delete is ignored, and the remaining rows are
     * read anyway.
     */
    public static void refreshNotifications(Context context, String section, String type){
        PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(context);
        try {
            ((PoYDao_Impl) dataRepository.dao).deleteNotificationsBySection(section, type);
        } catch (Exception e) {
        }

        ArrayList<DataNotificationModel> createdNotifications = new ArrayList<>();
        PoYDatabaseRepository dataRepositoryTwo = new PoYDatabaseRepository(context);
        createdNotifications = dataRepositoryTwo.getNotifications();

        if(createdNotifications.size() > 0){
            // Each row with a known section calls showInsightNotification, which re-reads all rows
            // and posts under id 0. The last matching row therefore decides the target activity
            // and the Tab extra. Rows with other sections are skipped but still counted in the
            // badge.
            for(int i = 0;i < createdNotifications.size(); i++){
                if(createdNotifications.get(i).getSection().equals("CONNECTEDTIME")){
                    CustomMethods.showInsightNotification(context, "Insights Ready", ConnectedTimeActivity.class,
                            createdNotifications.get(i).getType());
                } else if(createdNotifications.get(i).getSection().equals("BROWSER")){
                    CustomMethods.showInsightNotification(context, "Insights Ready", BrowserHabitsActivity.class,
                            createdNotifications.get(i).getType());
                } else if (createdNotifications.get(i).getSection().equals("APPUSAGE")){
                    CustomMethods.showInsightNotification(context, "Oops! Just one more step...", AppAlyticsActivity.class,
                            createdNotifications.get(i).getType());
                }
            }

            ShortcutBadger.with(context).count(createdNotifications.size());
        } else {
            // With no rows left, every notification this app posted is cancelled and the badge is
            // removed.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            ShortcutBadger.with(context).remove();
        }
    }

    /**
     * Reports whether MyAccessibilityService is listed among the enabled services while
     * accessibility is on. It also keeps AccessibilityStatus in step with that answer and records
     * a browsing event only when the answer changes.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        PoYDatabaseRepository dataRepository = new PoYDatabaseRepository(context);
        // Builds the package/fully-qualified-class form that the enabled-services setting is
        // compared against.
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        int accessibilityEnabled = 0;
        final String TAG = "AccessibilityService";
        try {
            // If the setting is missing, accessibilityEnabled stays 0, and the method falls
            // through to the off branch.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }

        TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The last recorded state: 1 for on, 0 for off. Any other stored value differs from both,
        // so the next call writes an event either way.
        int status = (int) dataRepository.getSharedValue("AccessibilityStatus");

        if (accessibilityEnabled==1) {
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                // The setting is a colon-separated list of service components; each entry is
                // compared case-insensitively against the full name built above.
                stringColonSplitter.setString(settingValue);
                while (stringColonSplitter.hasNext()) {
                    String accessibilityService = stringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        // Only a change from a state other than on writes 1 and logs an
                        // AccessibilityOn event, so repeated calls while enabled add no rows.
                        if(status != 1){
                            dataRepository.saveSharedValue("AccessibilityStatus", 1L);

                            // The marker row has zero duration and an empty URL. It carries the
                            // state change in mobileType and both local and UTC-shifted visit
                            // times.
                            BrowsingModel systemEvent = new BrowsingModel();
                            systemEvent.setDuration(0L);
                            systemEvent.setMobileType("AccessibilityOn");
                            systemEvent.setUrl("");
                            systemEvent.setVisitTime(System.currentTimeMillis());
                            systemEvent.setVisitTimeUtc(CustomMethods.toUtcTimestamp(System.currentTimeMillis()));
                            dataRepository.saveBrowsing(systemEvent);
                        }

                        return true;
                    }
                }
            }

        }
        // Reached when accessibility is off or this service is not listed.
        if(status != 0){
            // The same rule applies in reverse: only a change from a state other than off writes 0
            // and logs an AccessibilityOff event.
            dataRepository.saveSharedValue("AccessibilityStatus", 0L);

            BrowsingModel systemEvent = new BrowsingModel();
            systemEvent.setDuration(0L);
            systemEvent.setMobileType("AccessibilityOff");
            systemEvent.setUrl("");
            systemEvent.setVisitTime(System.currentTimeMillis());
            systemEvent.setVisitTimeUtc(CustomMethods.toUtcTimestamp(System.currentTimeMillis()));
            dataRepository.saveBrowsing(systemEvent);
        }

        return false;
    }

    /**
     * Signs out the Cognito user whose email is stored in the shared preferences, then forgets
     * that email. The pool is rebuilt on each call from string resources and the region held by
     * APIRepository.
     */
    public static void signOutUser(Context context, MySharedPreferences sharedPreferences) {
        // Fetch the user pool
        CognitoUserPool userPool = new CognitoUserPool(context, context.getString(R.string.user_pool_id),
                context.getString(R.string.client_id), context.getString(R.string.client_secret), APIRepository.region);

        // With no stored email the lookup uses an empty user name.
        CognitoUser currentMember = userPool.getUser(sharedPreferences.sharedPreferences.getString("email", ""));
        currentMember.signOut();

        // The email is removed only after signOut, because the user lookup above needs it.
        sharedPreferences.sharedPreferences.edit().remove("email").apply();
    }

    // Re-reads the UTC wall-clock time of the timestamp in the default time zone; 0 if parsing fails
    public static long toUtcTimestamp(long timestamp) {
        // Stays 0 if any parse or format step throws, so callers get 0 rather than an exception.
        long UTCtimestamp = 0L;
        String local_time = CustomMethods.formatTimestamp(timestamp);
        try {
            SimpleDateFormat local_df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
            local_df.setTimeZone(TimeZone.getDefault());
            // Parsing with the same zone and pattern that formatTimestamp used gives back the
            // original instant, at millisecond precision.
            Date date = local_df.parse(local_time);

            local_df.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utc_time = local_df.format(date);

            SimpleDateFormat utc_df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
            // The UTC wall-clock text is parsed with a formatter in the default zone, which moves
            // the instant by the zone offset.
            Date utc_date = utc_df.parse(utc_time);

            // Example: in a UTC+2 zone, an instant at local 12:00 (10:00 UTC) gives utc_time
            // 10:00, read back as local 10:00. The result is the input minus two hours; in UTC the
            // result equals the input.
            UTCtimestamp = utc_date.getTime();

            SimpleDateFormat utc_df_2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
            utc_df_2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date_2 = utc_df_2.parse(CustomMethods.formatTimestamp(UTCtimestamp));

            SimpleDateFormat local_df_2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
            local_df_2.setTimeZone(TimeZone.getDefault());
            String formattedDate = local_df_2.format(date_2);


        } catch (Exception e) {
        }

        return UTCtimestamp;
    }


    /**
     * Builds OkHttp headers with a bearer token decoded from SharedPreferences, plus fixed app
     * version and client headers.
     */
    public static Headers buildAuthHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        StringBuilder authToken = new StringBuilder().append("Bearer ");
        String value = "";

        SharedPreferences specifidPrefs = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        String encodedAuthToken = specifidPrefs.getString("AuthToken", "");
        if (encodedAuthToken != null) {
            if (!encodedAuthToken.equals("")) {

                if (!encodedAuthToken.equals("")) {
                    // The stored token is Base64 text, decoded to bytes and turned into a String
                    // with the platform default charset.
                    byte[] data = Base64.decode(encodedAuthToken, Base64.DEFAULT);
                    value = new String(data);

                }
            }
        } else {
            value = null;
        }

        // With no stored token the header is just "Bearer " with nothing after it.
        headers.put("Authorization", authToken.append(value).toString());
        headers.put("x-app-version", "2.1.2");
        headers.put("x-app-client", "mobileandroid");

        return Headers.of(headers);
    }

    /**
     * Returns a new array of ten colours on every call, so callers may change it. A caller needing
     * more than ten series has to wrap the index.
     */
    public static int[] getChartColors(){
        return new int[]{
                Color.parseColor("#FF7757"), //red
                Color.parseColor("#FFC26A"), //orange
                Color.parseColor("#FAF180"), //yellow
                Color.parseColor("#BFE082"), //green
                Color.parseColor("#7FD4F3"), //blue
                Color.parseColor("#B587B3"), //purple
                Color.parseColor("#FF819B"), // pink
                Color.parseColor("#C0C0C0"),
                Color.rgb(102, 255, 178),
                Color.rgb(179, 100, 53)};
    }

    /**
     * Sets the ListView's height to the sum of its measured rows plus dividers so that it can sit,
     * fully expanded, inside a scrolling parent. The ListView must already have layout params;
     * with no adapter it is left unchanged.
     */
    public static void fitListViewHeight(Activity activity, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so an adapter that recycles
            // views can reuse one view for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Each row is measured at the full screen width, with height capped at the screen
            // height.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Splits on single spaces: the first token with braces removed is the type, the second is the
     * country code, and an optional third with apostrophes removed is the city. Example: "{WORK}
     * GB 'London'" gives WORK, GB, London. A multi-word city keeps only its first word, and fewer
     * than two tokens throws ArrayIndexOutOfBoundsException.
     */
    public static String[] parseNotificationLine(String message){
        String[] parts = message.split(" ");
        String type = parts[0].replace("{", "").replace("}", "").trim();
        String countryCode = parts[1].trim();
        String city = "";
        if(parts.length > 2){
            city = parts[2].replace("'", "").trim();
        }

        return new String[]{type, countryCode, city};
    }

    /**
     * Any location mode other than off counts as enabled; if the setting cannot be read, the
     * result is false.
     */
    public static boolean isLocationEnabled(Context context) {

        try {
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            if(locationMode != Settings.Secure.LOCATION_MODE_OFF){
                return  true;
            }

        } catch (Exception exception) {
            return false;
        }
        return false;
    }

    /**
     * True only when there is an active network, the background data setting is on, and that
     * network reports roaming.
     */
    public static boolean isRoamingDataActive(Context context){
        boolean roamingOn = false;
        //default roaming is set to off, check if enabled on the phone in the settings
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        boolean isRoaming = false;
        if (activeNetworkInfo != null) {
            if (cm.getBackgroundDataSetting()) {
                isRoaming = activeNetworkInfo.isRoaming();
                //Check if the user is on roaming
                if(isRoaming) {
                    roamingOn = true;
                }
            }
        }

        return roamingOn;
    }

    /**
     * No active network, or one that is not yet connected, counts as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * Matches only jobs still pending in this app's JobScheduler. A job that already ran and was
     * not rescheduled is not found.
     */
    public static boolean isJobScheduled(Context context, int job) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        boolean hasBeenScheduled = false;
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == job) {
                hasBeenScheduled = true;
                break;
            }
        }

        return hasBeenScheduled;
    }

    /**
     * Reads the digits after the point as a fraction of an hour, however many there are. Example:
     * 1.5 gives 60 + 5*60/10 = 90; 2.25 gives 135; 1.33 gives 60 + 19 = 79 because of integer
     * division; 1.3333334 gives 80.
     */
    public static int toMinutes(float time){
        //return minutes as an int
        String timeStr = String.valueOf(time);
        // String.valueOf always includes a point for a float, but it switches to exponent form
        // below 10^-3 or from 10^7 up. For 1.0E7 the fraction text "0E7" makes parseLong throw
        // NumberFormatException. A negative value such as -1.5 gives -60 + 30 = -30.
        String decimalStr = timeStr.substring(timeStr.indexOf(".") + 1);
        String minutesStr = timeStr.substring(0, timeStr.indexOf("."));
        return Integer.parseInt(minutesStr)*60 + (int) (Long.parseLong(decimalStr)*60/(long) Math.pow(10, decimalStr.length()));
    }

    public static void showRequestErrorToast(Activity activity){
        // Posts ErrorToastRunnable to the UI thread, so this method can be called from a
        // background request callback.
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }
}
