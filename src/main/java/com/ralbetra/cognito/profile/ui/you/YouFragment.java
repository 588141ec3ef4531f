/*
 * Shows the personal preference screen, fills the birthdate and location summaries from stored
 * strings, and opens a picker when one of those entries is tapped. A birthdate tap opens a date
 * picker seeded from the stored date, while a tap on city, state, postcode or country opens one
 * autocomplete dialog whose item and button clicks go to listener classes given this fragment. The
 * ethnicity choices follow the stored country, and updateEthnicityEntries is public so it can be
 * called again, optionally clearing the current choice.
 */
package com.ralbetra.cognito.profile.ui.you;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralbetra.R;
import com.ralbetra.adapters.GooglePlacesAutocompleteAdapter;

import app.account.you.DismissDialogClickListener;
import app.account.you.BirthdateSelectionListener;
import app.account.you.PlaceConfirmClickListener;
import app.account.you.PlaceItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class YouFragment extends PreferenceFragmentCompat {

    public String[] locationKeys;

    public Preference birthdatePreference;
    public Preference countryPreference;
    public Preference postcodePreference;
    public Preference cityPreference;
    public Preference statePreference;
    public ListPreference ethnicityPreference;

    /**
     * Assigned in onCreatePreferences; onPreferenceTreeClick and updateEthnicityEntries both read
     * from it.
     */
    public SharedPreferences preferences;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.profile_you_preferences, rootKey);

        Context context = getActivity();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        birthdatePreference = findPreference("birthdate");
        countryPreference = findPreference("country");
        postcodePreference = findPreference("postcode");
        cityPreference = findPreference("city");
        statePreference = findPreference("state");

        // Summaries show the raw stored strings, so an entry never set shows an empty summary.
        birthdatePreference.setSummary(preferences.getString("birthdate", ""));
        countryPreference.setSummary(preferences.getString("country", ""));
        postcodePreference.setSummary(preferences.getString("postcode", ""));
        cityPreference.setSummary(preferences.getString("city", ""));
        statePreference.setSummary(preferences.getString("state", ""));

        ethnicityPreference = (ListPreference) findPreference("ethnicity");
        // Passing false keeps any stored ethnicity and only swaps the displayed choices.
        updateEthnicityEntries(false);
    }

    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        AlertDialog.Builder dialogBuilder;
        switch (preference.getKey()) {
            case "birthdate":
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault());
                // MaterialDatePicker treats its selection as milliseconds at UTC midnight, so
                // parsing in UTC keeps the day fixed; for example 1990-05-17 becomes midnight UTC
                // on that day whatever the device's zone.
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Long currentDate = null;
                try {
                    // A missing birthdate is the empty string, which fails to parse; the
                    // ParseException is caught and printed, and currentDate stays null.
                    currentDate = dateFormat.parse(preferences.getString("birthdate",
                            "")).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String datePickerTitle = getString(R.string.date_picker_title);
                // No start, end or validator is set, so the builder's default range applies.
                CalendarConstraints validDates = new CalendarConstraints.
                        Builder().build();

                // A null selection is ignored, so the picker opens without a preset day.
                MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                        .setSelection(currentDate)
                        .setCalendarConstraints(validDates)
                        .setTitleText(datePickerTitle)
                        .build();
                // The listener gets this same formatter, with its UTC zone and yyyy-MM-dd pattern,
                // as was used to read the stored date.
                BirthdateSelectionListener listener = new BirthdateSelectionListener(this,
                        dateFormat);
                datePicker.addOnPositiveButtonClickListener(listener);
                // The picker's own toString serves as its fragment tag in the activity's fragment
                // manager.
                datePicker.show(getActivity().getSupportFragmentManager(),
                        datePicker.toString());
                break;
            case "city":
            case "state":
            case "postcode":
            // All four location keys open the same dialog, built from R.layout.dialog_location.
            case "country":
                dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_location, null);

                AutoCompleteTextView placeText = dialogView.findViewById(R.id.location);
                placeText.setHintTextColor(Color.GRAY);
                // Suggestions come from GooglePlacesAutocompleteAdapter as text is typed, and a
                // tapped suggestion goes to PlaceItemClickListener.
                placeText.setAdapter(new GooglePlacesAutocompleteAdapter(getActivity(),
                        R.layout.location_list_item));
                placeText.setOnItemClickListener(new PlaceItemClickListener(this));

                // Null handlers still create both buttons; their real listeners are attached after
                // show().
                dialogBuilder.setView(dialogView).setCancelable(true)
                        .setPositiveButton("OK", null).setNegativeButton("Cancel", null);

                final AlertDialog locationDialog = dialogBuilder.create();
                locationDialog.show();
                // getButton returns null until the dialog is shown, so this must follow show(); a
                // listener set on the button directly also stops OK from closing the dialog by
                // itself, so it stays open unless the listener, which receives the dialog, closes
                // it.
                locationDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new PlaceConfirmClickListener(this, placeText,
                                locationDialog));

                locationDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                        new DismissDialogClickListener(this, locationDialog));
                break;
        }
        // Every key, handled above or not, still reaches the superclass, so its default handling
        // runs as well.
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Updates the entries of {@link #ethnicityPreference} based on the country preference.
     * @param resetValue whether to reset the ethnicity preference first
     */
    public void updateEthnicityEntries(boolean resetValue) {
        String country = preferences.getString("country", "");
        if (resetValue) {
            // With resetValue true the ethnicity value becomes the empty string, which
            // ListPreference also persists; with false the stored value is kept as is.
            ethnicityPreference.setValue("");
        }
        switch (country) {
            case "United States":
                ethnicityPreference.setEntries(R.array.ethnicity_entries_us);
                break;
            case "United Kingdom":
                // The United Kingdom uses the array named with gbp; every country other than these
                // two gets the generic list.
                ethnicityPreference.setEntries(R.array.ethnicity_entries_gbp);
                break;
            default:
                ethnicityPreference.setEntries(R.array.ethnicity_entries_gen);
        }
    }

}
