/*
 * Stores option 0 under "data_usage" when its button becomes checked, then applies that same value
 * immediately.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.ralbetra.PreferencesActivity;

public final class DataUsageZeroListener implements CompoundButton.OnCheckedChangeListener {
    public final PreferencesActivity activity;

    public DataUsageZeroListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events do nothing, so only the selected option ever writes.
        if (isChecked) {
            activity.preferences.sharedPreferences.edit().putInt("data_usage", 0).apply();
            activity.applyDataUsage(0);
        }
    }
}
