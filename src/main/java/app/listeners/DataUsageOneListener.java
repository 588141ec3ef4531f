package app.listeners;

import android.widget.CompoundButton;

import com.ralbetra.PreferencesActivity;

/**
 * Stores and applies data usage level 1 when its option is selected.
 */
public final class DataUsageOneListener implements CompoundButton.OnCheckedChangeListener {
    public final PreferencesActivity activity;

    public DataUsageOneListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //When user selects this data usage option, save it as the new preference and apply it
        if (isChecked) {
            // Only the newly checked option writes the setting. Uncheck events are ignored so they
            // never overwrite it.
            activity.preferences.sharedPreferences.edit().putInt("data_usage", 1).apply();
            activity.applyDataUsage(1);
        }
    }
}
