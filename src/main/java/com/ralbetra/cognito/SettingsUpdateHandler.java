package com.ralbetra.cognito;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.ralbetra.util.CustomMethods;

/**
 * Result of a settings update. Both outcomes hide the shared progress dialog and report with a
 * long toast.
 */
public class SettingsUpdateHandler implements GenericHandler {
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsUpdateHandler(SettingsActivity.SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        SettingsActivity.progressDialog.hide();
        // Shows only the text before the first "(". For example, "Bad input (code 400)" becomes
        // "Bad input ". An exception without a message shows its name instead.
        String message = e.getLocalizedMessage();
        CustomMethods.showLongToast(this.fragment.getActivity(), (message != null ? message : e.toString()).split("\\(")[0]);
    }

    @Override
    public void onSuccess() {
        SettingsActivity.progressDialog.hide();
        CustomMethods.showLongToast(this.fragment.getActivity(), "Updated!");
    }
}
