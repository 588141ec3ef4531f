/*
 * Starts a last-month connected-time fetch from the update button. The fetch is guarded by the
 * fragment's static canUpdate flag and lastUpdateTime stamp, which it shares with loadData and
 * ConnectedTimeMonthFetchCallback. Results arrive later through that callback, which reopens the
 * flag.
 */
package com.ralbetra.fragment;

import android.view.View;

import com.ralbetra.async.ConnectedTimeAsyncTask;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.util.CustomMethods;

/**
 * Click on the update area. It checks network first, then whether a fetch is in progress, then
 * usage permission.
 */
public class ConnectedTimeMonthUpdateClickListener implements View.OnClickListener {
    public final ConnectedTimeMonthFragment fragment;

    public ConnectedTimeMonthUpdateClickListener(ConnectedTimeMonthFragment connectedTimeMonthFragment) {
        this.fragment = connectedTimeMonthFragment;
    }

    @Override
    public void onClick(View view) {
        if (CustomMethods.isNetworkConnected(this.fragment.context)) {
            if (ConnectedTimeMonthFragment.canUpdate) {
                if (CustomMethods.hasUsageStatsPermission(this.fragment.getActivity())) {
                    // The toast is shown before the task is created, because the results only
                    // arrive later through the callback.
                    CustomMethods.showCenteredToast(this.fragment.context, "Your insights will be ready soon");
                    // Stamps lastUpdateTime like loadData, so onCreateView keeps the gate closed.
                    new ConnectedTimeAsyncTask(this.fragment.getActivity(), ConnectedTimeEnum.LASTMONTH, 2, new ConnectedTimeMonthFetchCallback(this.fragment));
                    // Closed right after the task is created, so a second tap shows "Update is in
                    // process" instead of starting another fetch.
                    ConnectedTimeMonthFragment.canUpdate = false;
                    ConnectedTimeMonthFragment.lastUpdateTime = System.currentTimeMillis();
                    return;
                }
                // Without permission, no fetch starts and canUpdate stays true, so the user can
                // tap again after granting access.
                CustomMethods.showLongToast(this.fragment.getActivity(), "Please enable permissions for your insights to be ready.");
                return;
            }
            CustomMethods.showCenteredToast(this.fragment.context, "Update is in process");
            return;
        }
        // Offline, nothing changes in the gate or stamp; only the dialog is shown.
        CustomMethods.showNoConnectionDialog(this.fragment.getActivity());
    }
}
