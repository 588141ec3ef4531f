/*
 * Links the system's usage statistics to the app_usage table. loadInsights, on its own thread,
 * queries the aggregated foreground time for the requested period. It first brings the stored
 * since-install totals up to date through saveUsage, then builds a ranked list of at most
 * APPS_COUNT apps for the listener. saveUsage reads the stored up_time values through getUpTimes,
 * inserts rows for apps it has not seen, and raises the rest by the difference. getAppName is the
 * label lookup both paths share.
 */
package com.ralbetra.apptracking;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads app usage from UsageStatsManager and keeps each app's foreground time since install in the
 * app_usage table. loadInsights answers, off the UI thread, with the apps of a period sorted by
 * time.
 */
public class AppTracking {

    /** The screens are "TOP 12" and "BOTTOM 12"; the grid flips rows among positions 0..11. */
    public static final int APPS_COUNT = 12;

    public Context context;

    public AppTracking(Context context) {
        this.context = context;
    }

    /**
     * Runs on a new thread and answers the listener there. The period starts at the later of from
     * and this app's install time, so "all time" (from 0) means since install.
     *
     * @param order "ASC" for the least used apps first, anything else for the most used first
     */
    public void loadInsights(final long from, final long to, final String order,
                             final InsightsFinishedInterface listener) {
        new Thread(() -> {
            PackageManager packageManager = context.getPackageManager();
            // Stays 0 if the lookup fails; start then falls back to from, and the since-install
            // query below covers everything from time 0.
            long installTime = 0;
            try {
                installTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Times are in milliseconds. Example: from 0 with an install at 1,000 gives start
            // 1,000, while from 5,000 gives 5,000.
            long start = Math.max(from, installTime);
            UsageStatsManager usageStatsManager =
                    (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            // Empty without usage access.
            Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(start, to);

            try {
                // When the period already starts at install, the same map is reused and no second
                // query is made. The lock below is on the class, so it covers separate AppTracking
                // instances as well.
                Map<String, UsageStats> sinceInstall = start == installTime ? stats
                        : usageStatsManager.queryAndAggregateUsageStats(installTime, to);
                // One save at a time: the two App-alytics tabs load together.
                synchronized (AppTracking.class) {
                    saveUsage(packageManager, sinceInstall, installTime);
                }
            } catch (Exception e) {
                // The answer does not depend on the store.
                e.printStackTrace();
            }

            List<AppsInsights> apps = new ArrayList<>();
            for (UsageStats usage : stats.values()) {
                // Foreground time is in milliseconds; dividing by 1000 drops apps used for less
                // than a second, since 999 ms gives 0.
                long seconds = usage.getTotalTimeInForeground() / 1000;
                if (seconds > 0) {
                    AppsInsights app = new AppsInsights();
                    app.packageName = usage.getPackageName();
                    app.appName = getAppName(packageManager, app.packageName);
                    app.lifeTime = seconds;
                    apps.add(app);
                }
            }
            Comparator<AppsInsights> byTime = Comparator.comparingLong(app -> app.lifeTime);
            // List.sort is stable, so apps with equal times keep their map order.
            apps.sort("ASC".equalsIgnoreCase(order) ? byTime : byTime.reversed());
            if (apps.size() > APPS_COUNT) {
                // A new list: the adapter shuffles and later clears the list it is given.
                apps = new ArrayList<>(apps.subList(0, APPS_COUNT));
            }
            // Ranks follow the sorted order, so with "ASC" rank 1 is the least used app.
            for (int i = 0; i < apps.size(); i++) {
                apps.get(i).state = i + 1;
            }
            // to and start are in milliseconds and the duration is sent in seconds; for example,
            // 604,800,000 ms between them gives 604,800.
            listener.onInsightsFinished(apps, (to - start) / 1000);
        }).start();
    }

    /**
     * Brings app_usage up to the apps' times since install: a new app gets a row, and each row's
     * up_time is raised to the app's current total through updateAppUsage, which adds the
     * difference. Also records, once, the start of the kept usage as usage_stats_start_time, the
     * "apps as of" time of the screens.
     */
    public void saveUsage(PackageManager packageManager, Map<String, UsageStats> sinceInstall,
                          long installTime) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the first save with a known install time records it; later calls leave the stored
        // value as it is.
        if (installTime > 0 && !preferences.contains("usage_stats_start_time")) {
            preferences.edit().putLong("usage_stats_start_time", installTime).apply();
        }

        PoYDatabaseRepository repository = new PoYDatabaseRepository(context);
        // Read first so that apps already in the table are not inserted a second time.
        Map<String, Long> upTimes = getUpTimes(repository);
        boolean inserted = false;
        for (UsageStats usage : sinceInstall.values()) {
            long seconds = usage.getTotalTimeInForeground() / 1000;
            String packageName = usage.getPackageName();
            // Only apps with at least one second and no row yet are inserted, with seconds passed
            // for both time arguments.
            if (seconds > 0 && !upTimes.containsKey(packageName)) {
                repository.saveAppAnalytics(packageName, getAppName(packageManager, packageName),
                        seconds, seconds);
                inserted = true;
            }
        }
        if (inserted) {
            // What a new row holds in up_time is up to the insert, so it is read back.
            upTimes = getUpTimes(repository);
        }
        // Example: a stored up_time of 300 with a current total of 420 sends 120. A total at or
        // below the stored value leaves the row unchanged.
        for (UsageStats usage : sinceInstall.values()) {
            long seconds = usage.getTotalTimeInForeground() / 1000;
            Long upTime = upTimes.get(usage.getPackageName());
            if (upTime != null && seconds > upTime) {
                repository.updateAppUsage(usage.getPackageName(), seconds - upTime);
            }
        }
    }

    /**
     * package_name to up_time of every app_usage row.
     */
    public Map<String, Long> getUpTimes(PoYDatabaseRepository repository) {
        Map<String, Long> upTimes = new HashMap<>();
        // Queries the table directly through the DAO's database and takes only the two columns
        // needed for the map.
        Cursor cursor = ((PoYDao_Impl) repository.dao).__db.query(
                "SELECT package_name, up_time FROM app_usage", null);
        try {
            while (cursor.moveToNext()) {
                upTimes.put(cursor.getString(0), cursor.getLong(1));
            }
        } finally {
            // Closed in finally, so a failed read still releases the cursor.
            cursor.close();
        }
        return upTimes;
    }

    /**
     * The app's label, or the package name when it is not installed any more.
     */
    public String getAppName(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
