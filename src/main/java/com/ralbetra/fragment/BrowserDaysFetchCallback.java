package com.ralbetra.fragment;

import android.app.Activity;

import com.ralbetra.BrowserHabitsActivity;
import com.ralbetra.async.InterfaceGetAssyncTask;
import com.ralbetra.database.PoYDao;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.NoBrowsingDataDialogRunnable;

import java.util.ArrayList;

/**
 * Handles the seven-day fetch result. Item 0 holds the category rows, item 1 the site rows, and
 * item 2 a list whose first integer is the browsing count.
 */
public class BrowserDaysFetchCallback implements InterfaceGetAssyncTask {
    public  final  BrowserDaysFragment fragment;

    public BrowserDaysFetchCallback(BrowserDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {

        ArrayList<Object> multiAsyncTaskData = (ArrayList<Object>) result;

        boolean isDeletedSuccussfuly = false;
        // Category rows are saved only if the delete didn't throw, so old and new rows never mix.
        try {
            ConnectedTimeEnum connectedDays = ConnectedTimeEnum.SEVENDAYS;
            PoYDao dao = this.fragment.databaseRepository.dao;
            ((PoYDao_Impl) dao).deleteBrowsingCategory(connectedDays.name());
            isDeletedSuccussfuly = true;
        } catch (Exception e) {
        }
        if (isDeletedSuccussfuly)
            this.fragment.databaseRepository.saveBrowsers((ArrayList) multiAsyncTaskData.get(0));
        // Site rows are saved only when deleteDataByType returns true.
        if (this.fragment.databaseRepository.deleteDataByType(ConnectedTimeEnum.SEVENDAYS))
            this.fragment.databaseRepository.saveBrowserSites((ArrayList) multiAsyncTaskData.get(1));

        int browsingCount = ((ArrayList<Integer>)multiAsyncTaskData.get(2)).get(0) ;
        // Null once the user has left the screen.
        Activity activity = this.fragment.getActivity();
        // A positive count posts an "Insights Ready" notification. Zero or less shows a no-data
        // dialog, posted to the UI thread, if the screen is still open.
        if (browsingCount > 0)
            CustomMethods.saveAndShowInsightNotification(this.fragment.context, "Insights Ready", "7 Days Browsing Habits Insights are Ready",
                    BrowserHabitsActivity.class, NotificationsEnum.INSIGHT_SECTION.BROWSER, NotificationsEnum.INSIGHT_TYPE.DAYS);
        else if (activity != null)
        {
            activity.runOnUiThread((new NoBrowsingDataDialogRunnable(this)));
        }
        // Reset on both paths so the next fetch is allowed. The fragment's views are not reloaded
        // here.
        BrowserDaysFragment.canUpdate = true;

    }
    @Override
    public void onFailure() {
        CustomMethods.saveAndShowInsightNotification(this.fragment.context, "Insights Failed",  "Please try again",
                BrowserHabitsActivity.class, NotificationsEnum.INSIGHT_SECTION.BROWSER, NotificationsEnum.INSIGHT_TYPE.DAYS);

        BrowserDaysFragment.canUpdate = true;
    }
}
