package com.ralbetra.cognito;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Reacts to the delete-reason spinner. Positions follow the items array built in SettingsFragment.
 */
public class DeleteReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TextView noValueView;
    public final TextInputLayout otherReasonLayout;

    public DeleteReasonSelectedListener(SettingsActivity.SettingsFragment fragment, TextView noValueView, TextInputLayout otherReasonLayout) {
        super();
        this.noValueView = noValueView;
        this.otherReasonLayout = otherReasonLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the placeholder. Reselecting it leaves the "no value" message as it was.
        if (position > 0) {
            this.noValueView.setVisibility(View.GONE);
        }
        // Only "Other" (position 5) shows the free-text reason.
        if (position == 5) {
            this.otherReasonLayout.setVisibility(View.VISIBLE);
        } else {
            this.otherReasonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
