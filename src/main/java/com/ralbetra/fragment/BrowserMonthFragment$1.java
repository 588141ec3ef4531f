package com.ralbetra.fragment;

import android.widget.ScrollView;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.ralbetra.enums.NotificationsEnum$INSIGHT_SECTION;
import com.ralbetra.enums.NotificationsEnum$INSIGHT_TYPE;
import com.ralbetra.util.CustomMethods;

public class BrowserMonthFragment$1 implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    public final BrowserMonthFragment fragment;

    public BrowserMonthFragment$1(BrowserMonthFragment monthFragment) {
        this.fragment = monthFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads from local storage, which may start a network request when empty. The pull
        // animation then ends right away without waiting for that request.
        this.fragment.loadBrowsingData();
        this.fragment.refreshScrollView.onRefreshComplete();
        CustomMethods.refreshNotifications(this.fragment.context, NotificationsEnum$INSIGHT_SECTION.BROWSER.name(), NotificationsEnum$INSIGHT_TYPE.MONTH.name());
    }
}
