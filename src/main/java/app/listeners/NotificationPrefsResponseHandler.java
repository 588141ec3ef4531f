/*
 * Handles the reply to a notification-settings save. On success it copies the eight checkbox
 * states into shared preferences and finishes the activity. On failure it posts
 * ShowPreferencesErrorRunnable and leaves the screen open. HideViewRunnable is posted after either
 * outcome.
 */
package app.listeners;

import com.ralbetra.PreferencesActivity;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.service.APIResponseInterface;

import okhttp3.Response;
import app.text.CommonUtils;

/*
This is the callback class for saving the notification settings.
On success the checkbox states are stored locally and the screen is closed.
 */
public final class NotificationPrefsResponseHandler implements APIResponseInterface {
    public final PreferencesActivity activity;

    public NotificationPrefsResponseHandler(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Response response) {
        if (response.isSuccessful()) {
            MySharedPreferences preferences = activity.preferences;
            // Each checkbox pair maps to a key pair that PreferencesLoadRunnable also reads:
            // insights to Rewards, newsletter to PersonalInsights, updates to PoYUpdates, and tips
            // to AccountUpdates. A key renamed here must be renamed there too.
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "RewardsMobile",
                    activity.insightsPhoneCheckBox.isChecked());
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "RewardsEmail",
                    activity.insightsEmailCheckBox.isChecked());
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "PersonalInsightsMobile",
                    activity.newsletterPhoneCheckBox.isChecked());
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "PersonalInsightsEmail",
                    activity.newsletterEmailCheckBox.isChecked());
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "PoYUpdatesMobile",
                    activity.updatesPhoneCheckBox.isChecked());
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "PoYUpdatesEmail",
                    activity.updatesEmailCheckBox.isChecked());
            CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "AccountUpdatesMobile",
                    activity.tipsPhoneCheckBox.isChecked());
            preferences.sharedPreferences.edit().putBoolean("AccountUpdatesEmail", activity.tipsEmailCheckBox.isChecked()).apply();
            // Local values are written only after the server accepted them, so a failed save
            // leaves the previously stored flags untouched.
            activity.finish();
        } else {
            activity.runOnUiThread(new ShowPreferencesErrorRunnable(activity));
        }
        // On success this is posted after finish(), so it still runs against the finishing
        // activity.
        activity.runOnUiThread(new HideViewRunnable(activity));
    }
}
