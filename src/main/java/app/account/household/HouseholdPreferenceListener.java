/*
 * Watches shared preferences and, when children_total changes, parses its string value as an
 * integer and passes it to the household fragment, which shows or hides the child detail fields
 * for that count.
 */
package app.account.household;

import android.content.SharedPreferences;

import com.ralbetra.cognito.profile.ui.household.HouseholdFragment;

public final class HouseholdPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final HouseholdFragment fragment;

    public HouseholdPreferenceListener(HouseholdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
        if (key.equals("children_total")) {
            // The count is stored as a string; a missing entry falls back to "0".
            fragment.updateChildDetailVisibility(Integer.parseInt(pref.getString("children_total", "0")));
        }
    }
}
