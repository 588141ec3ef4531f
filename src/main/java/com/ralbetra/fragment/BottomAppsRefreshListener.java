package com.ralbetra.fragment;

import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.ralbetra.apptracking.AppTracking;

import app.fragment.handlers.InsightsFinishedCallback;

/**
 * Pull-to-refresh of the bottom-apps grid: a pull down reloads the insights (not on a fresh
 * install), and the result reaches InsightsFinishedCallback.
 */
public class BottomAppsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    public final BottomAppsFagment fragment;

    public BottomAppsRefreshListener(BottomAppsFagment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        if (!fragment.isFreshInstall()) {
            FragmentActivity activity = fragment.getActivity();
            AppTracking appTracking = new AppTracking(activity);
            long tillNow = System.currentTimeMillis();
            appTracking.loadInsights(fragment.startTime, tillNow, "ASC", new InsightsFinishedCallback(this));
        }
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        // Pull-up only ends the refresh indicator; nothing is reloaded.
        fragment.appsGridView.onRefreshComplete();
    }
}
