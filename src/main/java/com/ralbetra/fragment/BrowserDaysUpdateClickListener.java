package com.ralbetra.fragment;

import android.view.View;

import com.ralbetra.async.BrowsingCategoryDataAsyncTask;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.util.CustomMethods;

//Update browsing data when user clicks on Update BrowsingLinearLayout
public class BrowserDaysUpdateClickListener implements View.OnClickListener {
    /**
     * Starts a seven-day fetch only when online and no other fetch is pending. It shares canUpdate
     * and lastUpdateTime with the fragment.
     */
    public  final  BrowserDaysFragment fragment;

    public BrowserDaysUpdateClickListener(BrowserDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isConnected = CustomMethods.isNetworkConnected(this.fragment.context);
        if (isConnected) {
            if (BrowserDaysFragment.canUpdate){
                CustomMethods.showCenteredToast(this.fragment.context, "Your insights will be ready soon");
                new BrowsingCategoryDataAsyncTask(this.fragment.getActivity(), ConnectedTimeEnum.SEVENDAYS,  new BrowserDaysFetchCallback(this.fragment));
                // Cleared right after the task is created; the result callback sets it back to
                // true on success or failure.
                BrowserDaysFragment.canUpdate = false;
                BrowserDaysFragment.lastUpdateTime = System.currentTimeMillis();
            }else
                CustomMethods.showCenteredToast(this.fragment.context, "Update is in process");
        }
        else
            CustomMethods.showNoConnectionDialog(this.fragment.getActivity());
    }
}
