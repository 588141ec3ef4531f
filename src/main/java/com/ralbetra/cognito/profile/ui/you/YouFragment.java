package com.ralbetra.cognito.profile.ui.you;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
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

/**
 * Personal details screen. Birthdate opens a date picker, and the four location keys open a
 * place-search dialog.
 */
public class YouFragment extends PreferenceFragmentCompat {

    public String[] locationKeys;

    public Preference birthdatePreference;
    public Preference countryPreference;
    public Preference postcodePreference;
    public Preference cityPreference;
    public Preference statePreference;
    public ListPreference ethnicityPreference;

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

        // Each preference is passed its stored string, or "" when the key is absent.
        birthdatePreference.H(preferences.getString("birthdate", ""));
        countryPreference.H(preferences.getString("country", ""));
        postcodePreference.H(preferences.getString("postcode", ""));
        cityPreference.H(preferences.getString("city", ""));
        statePreference.H(preferences.getString("state", ""));

        ethnicityPreference = (ListPreference) findPreference("ethnicity");
        // false leaves the stored ethnicity untouched; only the entry array is chosen.
        updateEthnicityEntries(false);
    }

    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        AlertDialog.Builder dialogBuilder;
        switch (preference.l) {
            case "birthdate":
                // The same UTC formatter is handed to BirthdateSelectionListener, so stored
                // strings and picker milliseconds convert the same way in both directions.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                SingleDateSelector dateSelector = new SingleDateSelector();
                Long currentDate = null;
                // An empty or unparseable stored birthdate throws ParseException and leaves
                // currentDate null.
                try {
                    currentDate = dateFormat.parse(preferences.getString("birthdate",
                            "")).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String datePickerTitle = getString(R.string.date_picker_title);
                CalendarConstraints validDates = new CalendarConstraints.
                        Builder().build();

                // Skipped when nothing parsed, so the picker opens without a preset day.
                if (currentDate != null) {
                    dateSelector.a(currentDate);
                }

                MaterialDatePicker datePicker = new MaterialDatePicker<>();
                Bundle pickerArguments = new Bundle();
                // The picker is configured only through these argument keys, so the names must
                // match the ones MaterialDatePicker reads.
                pickerArguments.putInt("OVERRIDE_THEME_RES_ID", 0);
                pickerArguments.putParcelable("DATE_SELECTOR_KEY", dateSelector);
                pickerArguments.putParcelable("CALENDAR_CONSTRAINTS_KEY", validDates);
                pickerArguments.putInt("TITLE_TEXT_RES_ID_KEY",
                        R.string.mtrl_picker_date_header_title);
                pickerArguments.putCharSequence("TITLE_TEXT_KEY", datePickerTitle);
                datePicker.setArguments(pickerArguments);
                BirthdateSelectionListener listener = new BirthdateSelectionListener(this,
                        dateFormat);
                datePicker.b.add(listener);
                // toString() serves as the fragment tag.
                datePicker.show(getActivity().getSupportFragmentManager(),
                        datePicker.toString());
                break;
            // All four location keys open the same dialog.
            case "city":
            case "state":
            case "postcode":
            case "country":
                dialogBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Null parent, because the view is placed in the dialog rather than in an existing
                // hierarchy.
                View dialog = inflater.inflate(R.layout.dialog_location, null);

                AutoCompleteTextView placeText = dialog.findViewById(R.id.location);
                placeText.setHintTextColor(Color.GRAY);
                placeText.setAdapter(new GooglePlacesAutocompleteAdapter(getActivity(),
                        R.layout.location_list_item));
                placeText.setOnItemClickListener(new PlaceItemClickListener(this));

                AlertController.AlertParams dialogParams = dialogBuilder.a;
                dialogParams.p = dialog;
                dialogParams.k = true;
                dialogParams.g = "OK";
                dialogParams.h = null;
                dialogParams.i = "Cancel";
                dialogParams.j = null;

                // show() comes first because the dialog's buttons exist only once it is shown, and
                // the listeners below attach to them.
                final AlertDialog locationDialog = dialogBuilder.a();
                locationDialog.show();
                // A listener set directly on the button replaces AlertDialog's automatic dismiss.
                // Closing is left to these listeners, which receive locationDialog.
                locationDialog.c(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new PlaceConfirmClickListener(this, placeText,
                                locationDialog));

                locationDialog.c(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                        new DismissDialogClickListener(this, locationDialog));
                break;
        }
        // Always defers to the superclass, including for keys not handled above.
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Updates the entries of {@link #ethnicityPreference} based on the country preference.
     * @param resetValue whether to reset the ethnicity preference first
     */
    public void updateEthnicityEntries(boolean resetValue) {
        // With resetValue, "" is passed to the preference before the entries change. The call from
        // onCreatePreferences passes false.
        String country = preferences.getString("country", "");
        if (resetValue) {
            ethnicityPreference.Q("");
        }
        switch (country) {
            case "United States":
                ethnicityPreference.O(R.array.ethnicity_entries_us);
                break;
            case "United Kingdom":
                ethnicityPreference.O(R.array.ethnicity_entries_gbp);
                break;
            // Any country without its own case, including an empty one, uses the general array.
            default:
                ethnicityPreference.O(R.array.ethnicity_entries_gen);
        }
    }

}
