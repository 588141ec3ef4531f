/*
 * Turns the epoch-millisecond date confirmed in the sign-up date picker into an age through
 * CustomMethods.calculateAge, then either writes the formatted date into SignupActivity or shows
 * the minimum-age toast.
 */
package app.account;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.ralbetra.R;
import com.ralbetra.cognito.SignupActivity;
import com.ralbetra.util.CustomMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Sign-up birthdate picker result, the same rule as the profile's BirthdateSelectionListener: a
 * date giving an age of 16 or more fills the birthdate field (yyyy-MM-dd in UTC, the format the
 * field is parsed with); a younger one only shows a toast.
 */
public final class BirthdateSelectedListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final SignupActivity activity;
    /**
     * The formatter comes from the caller, and its time zone decides which calendar day is
     * written.
     */
    public final SimpleDateFormat dateFormat;

    public BirthdateSelectedListener(SignupActivity activity, SimpleDateFormat dateFormat) {
        this.activity = activity;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        // The picker hands over the selection as epoch milliseconds. Calendar.MONTH is zero-based.
        Date date = new Date(selection);
        // A default GregorianCalendar reads its fields in the device's time zone, so the age uses
        // the device's local year, month and day for the selected instant.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int age = CustomMethods.calculateAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The boundary is inclusive, so an age that calculateAge reports as exactly 16 is
        // accepted.
        if (age >= 16) {
            // The formatted text is kept in birthdateValue, and the visible field is then given
            // the same string.
            activity.birthdateValue = dateFormat.format(date);
            activity.birthdate.setText(activity.birthdateValue);
        } else {
            CustomMethods.showLongToast(activity, activity.getString(R.string.min_age_error));
        }
    }
}
