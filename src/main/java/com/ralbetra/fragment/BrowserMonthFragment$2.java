package com.ralbetra.fragment;

import android.view.View;

import com.ralbetra.async.BrowsingCategoryDataAsyncTask;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.util.CustomMethods;

/**
 * The update button uses the same limit as loadBrowsingData, but it requests even when stored data
 * exists.
 */
public class BrowserMonthFragment$2 implements View.OnClickListener {
    public final BrowserMonthFragment fragment;

    public BrowserMonthFragment$2(BrowserMonthFragment monthFragment) {
        this.fragment = monthFragment;
    }

    @Override
    public void onClick(View arg0) {
        if (CustomMethods.isNetworkConnected(this.fragment.context)) {
            if (BrowserMonthFragment.refreshAllowed) {
                new BrowsingCategoryDataAsyncTask(this.fragment.getActivity(), ConnectedTimeEnum.LASTMONTH, new BrowserMonthFragment$3(this.fragment));
                // Stays closed until BrowserMonthFragment$3 runs or onCreateView sees 15 min have
                // passed.
                BrowserMonthFragment.refreshAllowed = false;
                BrowserMonthFragment.lastRefreshTime = System.currentTimeMillis();
                return;
            }
            CustomMethods.showCenteredToast(this.fragment.context, "Update is in process");
            return;
        }
        CustomMethods.showNoConnectionDialog(this.fragment.getActivity());
    }
}
