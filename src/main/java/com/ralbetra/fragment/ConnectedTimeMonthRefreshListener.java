/*
 * Handles a pull on the connected-time month screen: it reloads the data, ends the pull indicator
 * and refreshes the month connected-time notifications.
 */
package com.ralbetra.fragment;

import android.widget.ScrollView;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;

/**
 * Pull-to-refresh reloads from the database, and loadData may start a fetch from there.
 */
public class ConnectedTimeMonthRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    public final ConnectedTimeMonthFragment fragment;

    public ConnectedTimeMonthRefreshListener(ConnectedTimeMonthFragment connectedTimeMonthFragment) {
        this.fragment = connectedTimeMonthFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        this.fragment.loadData();
        // Called right after loadData, so the indicator hides before any started fetch finishes.
        this.fragment.scrollView.onRefreshComplete();
        // Uses the CONNECTEDTIME and MONTH enum names, the same section and type that the month
        // fetch callback posts its notifications under.
        CustomMethods.refreshNotifications(this.fragment.context, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME.name(), NotificationsEnum.INSIGHT_TYPE.MONTH.name());
    }
}
