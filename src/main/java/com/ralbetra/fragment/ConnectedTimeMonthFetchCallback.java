/*
 * Applies the monthly connected-time result. onSuccess replaces the LASTMONTH rows in the
 * fragment's database. It then uses the average app time to choose between an insights
 * notification and ConnectedTimeMonthNoDataRunnable. Both outcomes reopen the static canUpdate
 * flag that ConnectedTimeMonthUpdateClickListener closes before a fetch.
 */
package com.ralbetra.fragment;

import android.app.Activity;

import com.ralbetra.ConnectedTimeActivity;
import com.ralbetra.async.InterfaceGetAssyncTask;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.models.PhoneUsageModel;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.ConnectedTimeMonthNoDataRunnable;

/**
 * Receives the result of the monthly fetch.
 */
public class ConnectedTimeMonthFetchCallback implements InterfaceGetAssyncTask {
    public final ConnectedTimeMonthFragment fragment;

    public ConnectedTimeMonthFetchCallback(ConnectedTimeMonthFragment connectedTimeMonthFragment) {
        this.fragment = connectedTimeMonthFragment;
    }

    @Override
    public void onSuccess(Object result) {
        // This cast fails if the task hands back anything other than a PhoneUsageModel.
        PhoneUsageModel phoneUsageModel = (PhoneUsageModel) result;
        // Existing LASTMONTH rows are deleted first. The new data is saved only if that delete
        // reports success.
        if (this.fragment.database.deleteAllData(ConnectedTimeEnum.LASTMONTH)) {
            this.fragment.database.savePhoneUsage(phoneUsageModel);
        }
        // A null app time counts as "0". If app time is zero but permission is granted, the
        // no-data runnable runs on the UI thread instead of the notification, unless the user has
        // left the screen (the activity is then null).
        Activity activity = this.fragment.getActivity();
        // For example, "5400" parses to 5400 and sends the notification, while null becomes "0"
        // and falls through to the permission check.
        if (Long.parseLong(phoneUsageModel.getUserAverageAppTime() != null ? phoneUsageModel.getUserAverageAppTime() : "0") > 0) {
            CustomMethods.saveAndShowInsightNotification(this.fragment.context, "Insights Ready", "Last Month Connected Time insights are ready", ConnectedTimeActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME, NotificationsEnum.INSIGHT_TYPE.MONTH);
        } else if (activity != null && CustomMethods.hasUsageStatsPermission(activity)) {
            activity.runOnUiThread(new ConnectedTimeMonthNoDataRunnable(this));
        }
        // Reset on both success and failure so the next fetch can start.
        ConnectedTimeMonthFragment.canUpdate = true;
    }

    @Override
    public void onFailure() {
        // The stored LASTMONTH rows stay untouched on failure.
        CustomMethods.saveAndShowInsightNotification(this.fragment.context, "Insights Failed", "Please try again", ConnectedTimeActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME, NotificationsEnum.INSIGHT_TYPE.MONTH);
        ConnectedTimeMonthFragment.canUpdate = true;
    }
}
