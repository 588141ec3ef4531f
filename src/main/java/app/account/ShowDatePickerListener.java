/*
 * Shows the prebuilt birthdate picker through the activity's support fragment manager when the
 * field is clicked.
 */
package app.account;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralbetra.cognito.SignupActivity;

/**
 * Opens the sign-up birthdate picker built in SignupActivity.onCreate; toString() serves as the
 * fragment tag, as in the profile's birthdate row.
 */
public final class ShowDatePickerListener implements View.OnClickListener {
    public final SignupActivity activity;
    public final MaterialDatePicker<Long> picker;

    public ShowDatePickerListener(SignupActivity activity, MaterialDatePicker<Long> picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // The same picker instance is reused on every click.
        picker.show(activity.getSupportFragmentManager(), picker.toString());
    }
}
