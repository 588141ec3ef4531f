package com.ralbetra.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.ralbetra.location.LocationService;
import com.ralbetra.service.AppUsageJobService;
import com.ralbetra.service.DataUploadJobService;
import com.ralbetra.service.MyLogInJobService;

/**
 * The app's scheduling methods. Jobs are not persisted: BootComplete schedules them again after a
 * reboot. Scheduling an id that already exists replaces that job.
 */
public final class JobScheduling {

    /**
     * Job 100001, the periodic app-usage job.
     */
    public static void scheduleUsageJob(Context context) {
        schedule(context, new JobInfo.Builder(100001, new ComponentName(context, AppUsageJobService.class))
                .setPeriodic(Constants.ONE_HOUR_MILLIS)
                .build());
    }

    /**
     * Job 100002, one upload an hour from now once a network is up.
     * DataUploadJobService calls this again on each run.
     */
    public static void scheduleDataUploadJob(Context context) {
        schedule(context, new JobInfo.Builder(100002, new ComponentName(context, DataUploadJobService.class))
                .setMinimumLatency(Constants.ONE_HOUR_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    /**
     * Starts the location-tracking service (a foreground service from Oreo on).
     */
    public static void startLocationTracking(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, LocationService.class));
    }

    /**
     * Job 100003, one login-reminder check an hour from now. MyLogInJobService calls
     * this again while no email is stored.
     */
    public static void scheduleLogInReminderJob(Context context) {
        schedule(context, new JobInfo.Builder(100003, new ComponentName(context, MyLogInJobService.class))
                .setMinimumLatency(Constants.ONE_HOUR_MILLIS)
                .build());
    }

    private static void schedule(Context context, JobInfo jobInfo) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
    }
}
