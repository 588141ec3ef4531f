/*
 * Shows the professional preference screen and chooses the education and employer-revenue choices
 * from the stored country name. The country is read once, when the screen is created, so the lists
 * reflect what was saved before it opened.
 */
package com.ralbetra.cognito.profile.ui.professional;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.ralbetra.R;

public class ProfessionalFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.profile_professional_preferences, rootKey);

        Context context = getActivity();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Matched against full country names; an absent key gives the empty string and takes the
        // default branch.
        String country = preferences.getString("country", "");

        ListPreference educationPreference = (ListPreference) findPreference("education");
        ListPreference empRevPreference = (ListPreference) findPreference("emp_revenue");

        switch (country) {
            case "United States":
                educationPreference.setEntries(R.array.education_entries_us);
                // The United States shares the generic revenue array and differs from the default
                // only in its education list.
                empRevPreference.setEntries(R.array.emp_revenue_entries_gen);
                break;
            case "United Kingdom":
                educationPreference.setEntries(R.array.education_entries_uk);
                empRevPreference.setEntries(R.array.emp_revenue_entries_uk);
                break;
            case "India":
                educationPreference.setEntries(R.array.education_entries_india);
                empRevPreference.setEntries(R.array.emp_revenue_entries_india);
                break;
            // Any other country, including none stored, gets the generic arrays for both lists.
            default:
                educationPreference.setEntries(R.array.education_entries_gen);
                empRevPreference.setEntries(R.array.emp_revenue_entries_gen);
        }

    }
}
