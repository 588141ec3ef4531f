/*
 * Handles the browsing month update button. Offline, it shows the no-connection dialog. While a
 * request is pending, it shows a toast. Otherwise it starts a last-month category request whose
 * result goes to BrowserMonthFetchCallback.
 */
package com.ralbetra.fragment;

import android.view.View;

import com.ralbetra.async.BrowsingCategoryDataAsyncTask;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.util.CustomMethods;

/**
 * The update button uses the same limit as loadBrowsingData, but it requests even when stored data
 * exists.
 */
public class BrowserMonthUpdateClickListener implements View.OnClickListener {
    public final BrowserMonthFragment fragment;

    public BrowserMonthUpdateClickListener(BrowserMonthFragment monthFragment) {
        this.fragment = monthFragment;
    }

    @Override
    public void onClick(View view) {
        if (CustomMethods.isNetworkConnected(this.fragment.context)) {
            if (BrowserMonthFragment.refreshAllowed) {
                // No further call is made on the task here. It receives the activity, the
                // LASTMONTH period and the callback that stores the result.
                new BrowsingCategoryDataAsyncTask(this.fragment.getActivity(), ConnectedTimeEnum.LASTMONTH, new BrowserMonthFetchCallback(this.fragment));
                // Stays closed until BrowserMonthFetchCallback runs or onCreateView sees 15 min have
                // passed.
                BrowserMonthFragment.refreshAllowed = false;
                // Stored in milliseconds since the epoch, the clock that onCreateView compares
                // against for its 15-minute check.
                BrowserMonthFragment.lastRefreshTime = System.currentTimeMillis();
                return;
            }
            CustomMethods.showCenteredToast(this.fragment.context, "Update is in process");
            return;
        }
        CustomMethods.showNoConnectionDialog(this.fragment.getActivity());
    }
}
