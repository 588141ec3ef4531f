/*
 * Sends the user from the connected-time month screen to the system usage-access settings.
 */
package com.ralbetra.fragment;

import android.view.View;

import com.ralbetra.util.CustomMethods;

public class UsageAccessSettingsClickListener implements View.OnClickListener {
    /**
     * Used only to obtain the activity that opens the settings screen.
     */
    public final ConnectedTimeMonthFragment fragment;

    public UsageAccessSettingsClickListener(ConnectedTimeMonthFragment connectedTimeMonthFragment) {
        this.fragment = connectedTimeMonthFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the usage-access settings needed by the permission check in loadData.
        CustomMethods.openUsageAccessSettings(this.fragment.getActivity());
    }
}
