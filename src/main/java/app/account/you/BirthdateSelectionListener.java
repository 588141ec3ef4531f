/*
 * Handles the confirm button of a date picker. The selected instant is split into year, month and
 * day in the device's default time zone, and the age is computed from them. Ages of 16 or more are
 * saved in preferences as the formatted birthdate and shown as the preference summary. Younger
 * ages get a toast and nothing is stored.
 */
package app.account.you;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.ralbetra.R;
import com.ralbetra.cognito.profile.ui.you.YouFragment;
import com.ralbetra.util.CustomMethods;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class BirthdateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final YouFragment fragment;
    public final SimpleDateFormat dateFormat;

    public BirthdateSelectionListener(YouFragment fragment, SimpleDateFormat dateFormat) {
        this.fragment = fragment;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onPositiveButtonClick(Object selection) {
        // The picker delivers its selection as a Long of epoch milliseconds; the cast fails for
        // any other type.
        Date date = new Date((Long) selection);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches calculateAge as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int age = CustomMethods.calculateAge(year, month, day);
        if (age >= 16) {
            fragment.preferences.edit().putString("birthdate", dateFormat.format(date)).apply();
            fragment.birthdatePreference.setSummary(dateFormat.format(date));
        } else {
            CustomMethods.showLongToast(fragment.getActivity(), fragment.getString(R.string.min_age_error));
        }
    }
}
