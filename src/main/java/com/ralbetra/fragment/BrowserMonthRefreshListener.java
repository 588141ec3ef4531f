/*
 * Handles a pull on the browsing month scroll view by reloading the data, closing the pull
 * indicator and refreshing the month browsing notifications.
 */
package com.ralbetra.fragment;

import android.widget.ScrollView;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;

public class BrowserMonthRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    public final BrowserMonthFragment fragment;

    public BrowserMonthRefreshListener(BrowserMonthFragment monthFragment) {
        this.fragment = monthFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads from local storage, which may start a network request when empty. The pull
        // animation then ends right away without waiting for that request.
        this.fragment.loadBrowsingData();
        this.fragment.refreshScrollView.onRefreshComplete();
        // Passes the enum names "BROWSER" and "MONTH", so the section and type are matched as
        // strings.
        CustomMethods.refreshNotifications(this.fragment.context, NotificationsEnum.INSIGHT_SECTION.BROWSER.name(), NotificationsEnum.INSIGHT_TYPE.MONTH.name());
    }
}
