package com.ralbetra.apptracking;

import com.ralbetra.apptracking.database.AppsInsights;

import java.util.List;

/**
 * Receives the answer of AppTracking.loadInsights. It is called on AppTracking's background
 * thread, so an implementation posts its view work to the UI thread itself.
 */
public interface InsightsFinishedInterface {

    /**
     * @param insights the apps, sorted by lifeTime in the order asked for, at most
     *                 AppTracking.APPS_COUNT of them
     * @param duration the length in seconds of the period the times cover, the same unit as
     *                 lifeTime, so the callers can show the apps' share of it
     */
    void onInsightsFinished(List<AppsInsights> insights, long duration);
}
