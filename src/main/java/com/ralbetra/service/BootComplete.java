/*
 * Runs on boot and does different work depending on whether an email is stored. With no email, it
 * schedules the login reminder job. With an email, it schedules job 100002 (data upload) and job
 * 100001 (usage) when they are not already scheduled, and starts location tracking if its service
 * is not running. It then compares the SDK version with the value stored under "BuildVersion" and
 * writes a new value when they differ. Date-change broadcasts reach the receiver but lead to no
 * action.
 */
package com.ralbetra.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralbetra.async.SetMobileDetailsAsyncTask;
import com.ralbetra.location.LocationTracking;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.JobScheduling;

import app.text.CommonUtils;

public class BootComplete extends BroadcastReceiver
{

    public SharedPrefrence sharedPrefs;

  @Override
    public void onReceive(Context context, Intent intent)
    {
        sharedPrefs = new SharedPrefrence(context);

      if ( intent.getAction().equalsIgnoreCase( Intent.ACTION_BOOT_COMPLETED ) )
        {
            // This reads the default shared preferences, not the encoded SharedPrefrence store.
            if (TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context).getString("email", ""))) {
              JobScheduling.scheduleLogInReminderJob(context);

            } else {
                // Checking first keeps a reboot from scheduling a second copy of job 100002.
                if (!CustomMethods
                    .isJobScheduled(context.getApplicationContext(), 100002)) {
                  JobScheduling.scheduleDataUploadJob(context.getApplicationContext());
                }
                // Tracking is started only when its service is not already running.
                if(!new LocationTracking(context.getApplicationContext()).isServiceRunning()) {
                   JobScheduling.startLocationTracking(context.getApplicationContext());
                }

              if (!CustomMethods
                  .isJobScheduled(context.getApplicationContext(), 100001)) {
                JobScheduling.scheduleUsageJob(context.getApplicationContext());
              }

                // Empty on the first boot after install or after the store is cleared, which leads
                // to the else branch.
                String BUILD_VERSION = sharedPrefs.getDecodedString("BuildVersion", "");

                StringBuilder stringBuilder = new StringBuilder();
                int sdkVersion =  Build.VERSION.SDK_INT;
                String sdkVersionText = CommonUtils.appendIntAndString(stringBuilder, sdkVersion, "");
                if (BUILD_VERSION != null && BUILD_VERSION.length() > 0) {
                    // The stored value is rewritten only when it differs from the current text, so
                    // an unchanged OS version writes nothing.
                    if (!BUILD_VERSION.equals(sdkVersionText)) {
                        new SetMobileDetailsAsyncTask(context, "osVersion",sdkVersionText);
                        sharedPrefs.putEncodedString("BuildVersion", sdkVersionText);
                    }
                } else {
                    // This branch builds the version text by string concatenation, while the value
                    // stored comes from sdkVersionText.
                    new SetMobileDetailsAsyncTask(context, "osVersion",""+sdkVersion);
                    sharedPrefs.putEncodedString("BuildVersion", sdkVersionText);
                }
            }
        }
        else if ( intent.getAction().equalsIgnoreCase( Intent.ACTION_DATE_CHANGED ) ){
          // Nothing is done on a date change.
    	}
    }
}
