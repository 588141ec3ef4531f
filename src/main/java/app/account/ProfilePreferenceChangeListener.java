/*
 * Watches profile preference edits while the activity is busy. A country change refreshes the
 * ethnicity choices on the current YouFragment and drops any stored ethnicity. An edit to any
 * tracked profile key marks the profile as unsaved.
 */
package app.account;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;
import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.cognito.profile.ui.you.YouFragment;

import java.util.Arrays;

public final class ProfilePreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ProfileActivity activity;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ProfileActivity profileActivity = this.activity;
        // Nothing below reacts while busy is false. HideProgressTask is where this code sets busy
        // to true.
        if (key.equals("country") && profileActivity.busy) {
            Fragment navHostFragment = profileActivity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            YouFragment youFragment;
            if (navHostFragment != null) {
                // The first fragment hosted by the nav host is cast to YouFragment. When there is
                // no nav host fragment, the refresh of ethnicity entries is skipped.
                youFragment = (YouFragment) navHostFragment.getChildFragmentManager().getFragments().get(0);
            } else {
                youFragment = null;
            }
            if (youFragment != null) {
                youFragment.updateEthnicityEntries(true);
            }
            // a changed country invalidates the stored ethnicity
            if (profileActivity.preferences.contains("ethnicity")) {
                // ethnicityRequired is raised only when an ethnicity was actually stored, so a
                // country change with no ethnicity leaves the flag as it was.
                profileActivity.ethnicityRequired = true;
                profileActivity.preferences.edit().remove("ethnicity").apply();
            }
        }
        // Keys outside the three key arrays never set hasUnsavedChanges.
        if ((Arrays.asList(ProfileActivity.personalFields).contains(key) || Arrays.asList(ProfileActivity.demographicFields).contains(key)
                || Arrays.asList(ProfileActivity.businessFields).contains(key)) && profileActivity.busy) {
            profileActivity.hasUnsavedChanges = true;
        }
    }

    public ProfilePreferenceChangeListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
