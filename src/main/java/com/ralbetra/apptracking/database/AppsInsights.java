/*
 * A plain holder that AppTracking.loadInsights fills for each app: its package, display name,
 * foreground seconds in the period, and rank.
 */
package com.ralbetra.apptracking.database;

/**
 * One app in the app-alytics grid, as AppTracking.loadInsights answers it.
 */
public class AppsInsights {

    /** The app's label, or its package name when it is no longer installed. */
    public String appName;

    /**
     * As UsageStats reports it; getAppName looks up the label by this name.
     */
    public String packageName;

    /** Foreground time in the period, in seconds (CustomMethods.formatDuration takes seconds). */
    public long lifeTime;

    /** Rank in the answered order, starting at 1; the grid shows it as "#state". */
    public int state;
}
