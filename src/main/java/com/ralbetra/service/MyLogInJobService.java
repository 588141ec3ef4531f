/*
 * Runs the login-reminder check as a scheduled job. While no email is stored, it constructs
 * LogInTracking, which may show a reminder, and schedules the next run. Once an email exists, it
 * cancels job 100003 and schedules nothing more. The job ends inside onStartJob.
 */
package com.ralbetra.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralbetra.util.JobScheduling;

import java.util.Objects;

public class MyLogInJobService extends JobService {

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onStartJob(JobParameters params) {

      SharedPreferences preferences =
          PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

      if (TextUtils.isEmpty(preferences.getString("email", ""))) {
        // The work is done in the constructor, and the instance is not kept.
        new LogInTracking(getApplicationContext());
        JobScheduling.scheduleLogInReminderJob(getApplicationContext());
      } else {
        // Reached once an email is stored. Cancelling here stops job 100003.
        JobScheduler js = (JobScheduler) this.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Objects.requireNonNull(js).cancel(100003);
      }

    // Reports completion without asking for a retry.
    jobFinished(params, false);
    return true;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    return Service.START_NOT_STICKY;
  }

  @Override
  public boolean onStopJob(JobParameters params)
  {
      // Returning true asks the scheduler to run the job again if it is stopped early.
      return true;
  }

}
