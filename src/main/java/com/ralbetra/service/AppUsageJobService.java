package com.ralbetra.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralbetra.apptracking.AppTracking;

/**
 * Job 100001 (JobScheduling.scheduleUsageJob, hourly): brings the app_usage totals up to date from
 * UsageStatsManager through AppTracking.saveUsage, so the data upload sends current app usage.
 */
public class AppUsageJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(() -> {
            PackageManager packageManager = getPackageManager();
            long installTime = 0;
            try {
                installTime = packageManager.getPackageInfo(getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            // Empty without usage access.
            new AppTracking(getApplicationContext()).saveUsage(packageManager,
                    usageStatsManager.queryAndAggregateUsageStats(installTime, System.currentTimeMillis()),
                    installTime);
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
