/*
 * Turns a notification-preferences response into stored flags and checkbox states. The constructor
 * reads the body on the calling thread. run() then parses it and writes each JSON flag to shared
 * preferences under the keys NotificationPrefsResponseHandler saves, then sets the eight
 * checkboxes from those stored values. A failed response shows the error toast instead, and the
 * progress bar is hidden either way.
 */
package app.listeners;

import android.view.View;

import com.ralbetra.PreferencesActivity;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;
import ui.toast.ErrorToastRunnable;

/*
Runnable that is called from the PreferencesResponseHandler that stores the downloaded
user preference data and shows it in the checkboxes
 */
public final class PreferencesLoadRunnable implements Runnable {
    /**
     * Runs on the UI thread, so the views are updated here.
     */
    public final PreferencesActivity activity;
    /**
     * Kept so run() can check isSuccessful(); the body itself is consumed in the constructor.
     */
    public final Response response;
    /**
     * Read here, on the thread that received the response, so the UI thread does no network read.
     */
    public String body;

    public PreferencesLoadRunnable(PreferencesActivity activity, Response response) {
        this.activity = activity;
        this.response = response;
        // If reading fails, body stays null, the JSONObject constructor then throws in run(), and
        // the catch below leaves the stored values unchanged.
        try {
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (response.isSuccessful()) {
            try {
                // A missing key makes optBoolean return false, so absent flags are stored as off.
                JSONObject json = new JSONObject(body);
                activity.preferences.sharedPreferences.edit().putBoolean("RewardsMobile", json.optBoolean("rewardsMobile")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("RewardsEmail", json.optBoolean("rewardsEmail")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("PersonalInsightsMobile", json.optBoolean("personalInsightsMobile")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("PersonalInsightsEmail", json.optBoolean("personalInsightsEmail")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("PoYUpdatesMobile", json.optBoolean("poyUpdatesMobile")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("PoYUpdatesEmail", json.optBoolean("poyUpdatesEmail")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("AccountUpdatesMobile", json.optBoolean("accountUpdatesMobile")).apply();
                activity.preferences.sharedPreferences.edit().putBoolean("AccountUpdatesEmail", json.optBoolean("accountUpdatesEmail")).apply();
                // If lastUpdatedDate is absent or not a number, parseLong throws; the flags above
                // are already applied, so only the timestamp write is skipped.
                long serverLastUpdatedTime = Long.parseLong(json.optString("lastUpdatedDate"));
                //Store the server's last update time locally
                activity.preferences.sharedPreferences.edit().putLong("NotificationLastUpdatedDate", serverLastUpdatedTime).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checkboxes are read back from storage rather than from the JSON, so after a parse
            // failure they show the last saved values, defaulting to unchecked.
            activity.insightsPhoneCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("RewardsMobile", false));
            activity.insightsEmailCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("RewardsEmail", false));
            activity.newsletterPhoneCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("PersonalInsightsMobile", false));
            activity.newsletterEmailCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("PersonalInsightsEmail", false));
            activity.updatesPhoneCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("PoYUpdatesMobile", false));
            activity.updatesEmailCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("PoYUpdatesEmail", false));
            activity.tipsPhoneCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("AccountUpdatesMobile", false));
            activity.tipsEmailCheckBox.setChecked(activity.preferences.sharedPreferences.getBoolean("AccountUpdatesEmail", false));
        } else {
            activity.runOnUiThread(new ErrorToastRunnable(activity));
        }
        // Runs on both paths, outside the success branch.
        activity.progressBar.setVisibility(View.GONE);
    }
}
