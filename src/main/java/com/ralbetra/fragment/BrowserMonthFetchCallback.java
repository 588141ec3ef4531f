/*
 * Applies the answer to a last-month browsing-category request by replacing the stored LASTMONTH
 * categories and sites with the fetched ones, then telling the user the outcome. Categories are
 * saved only after their delete succeeds, and sites only after deleteDataByType returns true, so a
 * failed delete leaves the old rows in place and does not add a second copy. It then either posts
 * an insights notification or runs BrowsingNoDataRunnable on the UI thread. Every path reopens the
 * static refreshAllowed gate that BrowserMonthUpdateClickListener closes.
 */
package com.ralbetra.fragment;

import android.app.Activity;

import com.ralbetra.BrowserHabitsActivity;
import com.ralbetra.async.InterfaceGetAssyncTask;
import com.ralbetra.database.PoYDao;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.BrowsingNoDataRunnable;

import java.util.ArrayList;

/**
 * Handles the last-month request. The result holds three lists: categories, sites, and a
 * one-element count.
 */
public class BrowserMonthFetchCallback implements InterfaceGetAssyncTask {
    public final BrowserMonthFragment fragment;

    public BrowserMonthFetchCallback(BrowserMonthFragment monthFragment) {
        this.fragment = monthFragment;
    }

    @Override
    public void onSuccess(Object result) {
        ArrayList<ArrayList> data = (ArrayList) result;
        // Set to true only when deleteBrowsingCategory returns without throwing. Any exception
        // leaves it false, which skips saving the new categories.
        boolean delete = false;
        ConnectedTimeEnum type = ConnectedTimeEnum.LASTMONTH;
        try {
            // The dao is cast to PoYDao_Impl to reach deleteBrowsingCategory, which is given the
            // enum's name, "LASTMONTH".
            PoYDao dao = this.fragment.repository.dao;
            ((PoYDao_Impl) dao).deleteBrowsingCategory(type.name());
            delete = true;
        } catch (Exception e) {
        }
        if (delete) {
            this.fragment.repository.saveBrowsers((ArrayList) data.get(0));
        }
        // Sites are likewise replaced only when deleteDataByType reports success.
        if (this.fragment.repository.deleteDataByType(type)) {
            this.fragment.repository.saveBrowserSites((ArrayList) data.get(1));
        }
        // A zero count means there was nothing to show, so the UI runnable runs instead of the
        // notification, if the screen is still open (the activity is null once it is left).
        Activity activity = this.fragment.getActivity();
        // data.get(2) is a one-element list whose Integer count picks the branch. For example, a
        // count of 3 sends "Insights Ready".
        if (((Integer) ((ArrayList) data.get(2)).get(0)).intValue() > 0) {
            CustomMethods.saveAndShowInsightNotification(this.fragment.context, "Insights Ready", "Last Month Browsing Habits Insights are Ready", BrowserHabitsActivity.class, NotificationsEnum.INSIGHT_SECTION.BROWSER, NotificationsEnum.INSIGHT_TYPE.MONTH);
        } else if (activity != null) {
            activity.runOnUiThread(new BrowsingNoDataRunnable(this));
        }
        // Reopened on both success and failure so a later pull or tap can request again.
        BrowserMonthFragment.refreshAllowed = true;
    }

    @Override
    public void onFailure() {
        // A failure leaves the stored rows untouched and only notifies the user, who has to ask
        // again.
        CustomMethods.saveAndShowInsightNotification(this.fragment.context, "Insights Failed", "Please try again", BrowserHabitsActivity.class, NotificationsEnum.INSIGHT_SECTION.BROWSER, NotificationsEnum.INSIGHT_TYPE.MONTH);
        BrowserMonthFragment.refreshAllowed = true;
    }
}
