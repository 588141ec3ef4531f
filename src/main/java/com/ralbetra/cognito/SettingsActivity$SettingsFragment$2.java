package com.ralbetra.cognito;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Reacts to the delete-reason spinner. Positions follow the items array built in SettingsFragment.
 */
public class SettingsActivity$SettingsFragment$2 implements AdapterView.OnItemSelectedListener {
    public final TextView noValueView;
    public final TextInputLayout otherReasonLayout;

    public SettingsActivity$SettingsFragment$2(SettingsActivity.SettingsFragment sf, TextView noValueView, TextInputLayout otherReasonLayout) {
        super();
        this.noValueView = noValueView;
        this.otherReasonLayout = otherReasonLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the placeholder. Reselecting it leaves the "no value" message as it was.
        if (position > 0) {
            this.noValueView.setVisibility(8);
        }
        // Only "Other" (position 5) shows the free-text reason. 0 is View.VISIBLE and 8 is
        // View.GONE.
        if (position == 5) {
            this.otherReasonLayout.setVisibility(0);
        } else {
            this.otherReasonLayout.setVisibility(8);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
