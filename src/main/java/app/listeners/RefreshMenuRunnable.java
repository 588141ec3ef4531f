/*
 * Runs on the UI thread after SurveyCountsCallback stores new counts, asking the navigation drawer
 * activity to redraw its menu counts.
 */
package app.listeners;

import com.ralbetra.NavDrawerActivity;

public final class RefreshMenuRunnable implements Runnable {
    public final NavDrawerActivity activity;

    @Override
    public final void run() {
        NavDrawerActivity navDrawerActivity = this.activity;
        navDrawerActivity.updateMenuCounts();
    }

    public RefreshMenuRunnable(NavDrawerActivity activity) {
        this.activity = activity;
    }
}
