/*
 * Shows the household preference screen from an XML resource and adjusts it to values already
 * stored in the default shared preferences. On creation it looks up the five child detail entries
 * and the two income lists, swaps the income choices to match the stored currency symbol, and
 * shows as many child detail entries as the stored child count allows. It then registers a change
 * listener built with this fragment, and onDestroy removes that same listener, so registration and
 * removal are paired over the fragment's life.
 */
package com.ralbetra.cognito.profile.ui.household;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.ralbetra.R;

import app.account.household.HouseholdPreferenceListener;

/**
 * Used to view and edit the consumer's household information.
 * See {@link HouseholdPreferenceListener} for details.
 */

public class HouseholdFragment extends PreferenceFragmentCompat {

    /** Listens for changes to the shared preferences. */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new
            HouseholdPreferenceListener(this);
    /**
     * Assigned in onCreatePreferences and used again in onDestroy to unregister the listener, so
     * it must be set before the fragment is destroyed.
     */
    public SharedPreferences preferences;

    /**
     * Filled by the keys child_detail_1 to child_detail_5; a key missing from the XML leaves its
     * field null, and the later setVisible call then throws.
     */
    public Preference childDetail1Preference;
    public Preference childDetail2Preference;
    public Preference childDetail3Preference;
    public Preference childDetail4Preference;
    public Preference childDetail5Preference;
    /**
     * Both entries must be ListPreference in the XML, or the casts below throw ClassCastException.
     */
    public ListPreference householdIncomePreference;
    public ListPreference afterTaxIncomePreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.profile_household_preferences, rootKey);

        Context context = getActivity();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        childDetail1Preference = findPreference("child_detail_1");
        childDetail2Preference = findPreference("child_detail_2");
        childDetail3Preference = findPreference("child_detail_3");
        childDetail4Preference = findPreference("child_detail_4");
        childDetail5Preference = findPreference("child_detail_5");

        householdIncomePreference = (ListPreference) findPreference("hh_income");
        afterTaxIncomePreference = (ListPreference) findPreference("hh_income_after_tax");

        // Only four symbols are matched below; any other value, including the empty default when
        // no currency is stored, falls through the switch and keeps the entries defined in the
        // XML.
        String currency = preferences.getString("currency", "");

        /*
         * Currency determines which options are listed in {@link #householdIncomePreference}
         * and {@link #afterTaxIncomePreference}.
         * */
        switch (currency) {
            case "$":
                // Only the displayed entries change, and ListPreference pairs entries with entry
                // values by index, so each array must match the XML's value list in length and
                // order.
                householdIncomePreference.setEntries(R.array.hh_income_entries_usd);
                afterTaxIncomePreference.setEntries(R.array.hh_income_after_tax_entries_usd);
                break;
            case "£":
                householdIncomePreference.setEntries(R.array.hh_income_entries_gbp);
                afterTaxIncomePreference.setEntries(R.array.hh_income_after_tax_entries_gbp);
                break;
            case "€":
                householdIncomePreference.setEntries(R.array.hh_income_entries_eur);
                afterTaxIncomePreference.setEntries(R.array.hh_income_after_tax_entries_eur);
                break;
            case "₹":
                householdIncomePreference.setEntries(R.array.hh_income_entries_ind);
                afterTaxIncomePreference.setEntries(R.array.hh_income_after_tax_entries_ind);
                // The rupee case alone also replaces the after-tax title; the other cases keep the
                // title from the XML.
                afterTaxIncomePreference.setTitle(
                        "What is your current yearly family income after paying taxes?");
                break;
        }

        // The count is stored as a string and parsed here; a missing key gives 0, which hides all
        // five child entries, and a non-numeric string throws NumberFormatException.
        int currentNumChildren = Integer.parseInt(preferences.getString("children_total", "0"));

        updateChildDetailVisibility(currentNumChildren);

        // The field holds this listener instance, so the unregister call in onDestroy removes
        // exactly this registration.
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later preference changes from reaching a
        // listener that holds this fragment.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        super.onDestroy();
    }

    /**
     * Changes the view of the child detail preferences for the specified number of children.
     * @param numChildren total number of children
     * */
    public final void updateChildDetailVisibility(int numChildren) {
        // Entry n is shown only when numChildren is greater than n, and every branch sets
        // visibility either way, so a new call fully replaces the old state; for example 3 shows
        // entries 1 and 2 and hides 3, 4 and 5, and any count of 1 or less hides all five.
        if (numChildren > 1 ) {
            childDetail1Preference.setVisible(true);
        } else {
            childDetail1Preference.setVisible(false);
        }
        if (numChildren > 2 ) {
            childDetail2Preference.setVisible(true);
        } else {
            childDetail2Preference.setVisible(false);
        }
        if (numChildren > 3 ) {
            childDetail3Preference.setVisible(true);
        } else {
            childDetail3Preference.setVisible(false);
        }
        if (numChildren > 4 ) {
            childDetail4Preference.setVisible(true);
        } else {
            childDetail4Preference.setVisible(false);
        }
        if (numChildren > 5 ) {
            childDetail5Preference.setVisible(true);
        } else {
            childDetail5Preference.setVisible(false);
        }
    }
}
