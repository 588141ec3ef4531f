package com.ralbetra.fragment;

import android.widget.ScrollView;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;

/**
 * Pull-to-refresh reloads from the database, which may start a fetch when nothing is stored. It
 * then ends the indicator and refreshes insight notifications.
 */
public class BrowserDaysRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    public  final  BrowserDaysFragment fragment;

    public BrowserDaysRefreshListener(BrowserDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        this.fragment.loadBrowsingData();
        // Called right after the synchronous reload. A fetch started there finishes later through
        // the result callback, without touching this indicator.
        this.fragment.refreshScrollView.onRefreshComplete();

        CustomMethods.refreshNotifications(this.fragment.context, NotificationsEnum.INSIGHT_SECTION.BROWSER.name(), NotificationsEnum.INSIGHT_TYPE.DAYS.name());
    }
}
