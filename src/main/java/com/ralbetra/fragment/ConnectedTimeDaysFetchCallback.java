/*
 * Stores the seven-day connected-time result and tells the user about it. onSuccess replaces the
 * SEVENDAYS rows in the fragment's repository. It then reads the average app time to choose
 * between an insights notification and the no-data runnable. onFailure only notifies, and both
 * paths reopen the fragment's static gate.
 */
package com.ralbetra.fragment;

import android.app.Activity;

import com.ralbetra.ConnectedTimeActivity;
import com.ralbetra.async.InterfaceGetAssyncTask;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.models.PhoneUsageModel;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.ConnectedTimeDaysNoDataRunnable;


/**
 * Receives the seven-day fetch result. Both outcomes reopen updateAllowed so another request can
 * start.
 */
public class ConnectedTimeDaysFetchCallback implements InterfaceGetAssyncTask {
    public final ConnectedTimeDaysFragment fragment;

    public ConnectedTimeDaysFetchCallback(ConnectedTimeDaysFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void onFailure() {
        // A failure changes no stored data, so the screen keeps the previous seven-day rows.
        CustomMethods.saveAndShowInsightNotification(fragment.appContext, "Insights Failed", "Please try again", ConnectedTimeActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME, NotificationsEnum.INSIGHT_TYPE.DAYS);
        ConnectedTimeDaysFragment.updateAllowed = true;
    }

    @Override

    public void onSuccess(Object arg) {
        // The result is expected to be a PhoneUsageModel; any other type fails this cast.
        PhoneUsageModel phoneUsageModel = (PhoneUsageModel) arg;
        // New data is saved only when the old seven-day rows are deleted. If the delete fails, the
        // old cache stays.
        if (fragment.repository.deleteAllData(ConnectedTimeEnum.SEVENDAYS)) {

            fragment.repository.savePhoneUsage(phoneUsageModel);

        }
        long time = 0;
        // A missing app time counts as zero.
        if (phoneUsageModel.getUserAverageAppTime() != null) {

            // parseLong accepts only a whole decimal number such as "3600". A string like "12.5"
            // throws NumberFormatException before the gate below is reached.
            time = Long.parseLong(phoneUsageModel.getUserAverageAppTime());

        } else {

            time = 0;

        }
        // A positive app time sends "Insights Ready". Zero time with permission granted runs the
        // no-data handler on the UI thread. Zero time without permission, or after the user has
        // left the screen (the activity is then null), shows nothing.
        Activity activity = fragment.getActivity();
        if (time > 0) {
            CustomMethods.saveAndShowInsightNotification(fragment.appContext, "Insights Ready", "7 Days Connected Time insights are ready", ConnectedTimeActivity.class, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME, NotificationsEnum.INSIGHT_TYPE.DAYS);

        } else if (activity != null && CustomMethods.hasUsageStatsPermission(activity)) {
            activity.runOnUiThread(new ConnectedTimeDaysNoDataRunnable(this));

        }
        // Reset only after saving and notifying, so no second fetch can start while this result is
        // being stored.
        ConnectedTimeDaysFragment.updateAllowed = true;
    }
}
