package app.listeners;

import android.content.DialogInterface;

import com.ralbetra.PreferencesActivity;

/*
Dialog listener that enables email update notifications,
saves the notification settings and closes the screen
*/
public final class PreferencesEmailDialogListener implements DialogInterface.OnClickListener {
    public final PreferencesActivity activity;

    public PreferencesEmailDialogListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is stored before the save request starts and the screen closes.
        activity.preferences.sharedPreferences.edit().putBoolean("UpdateNotificationsEmail", true).apply();
        activity.saveNotificationSettings();
        // The screen closes right away, without waiting for the save response.
        activity.finish();
    }
}
