/*
 * On click, sets the UpdateNotificationsEmail flag in the fragment's shared preferences and opens
 * the preferences screen with a Notifications extra.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.PreferencesActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

public final class OpenNotificationSettingsClickListener implements View.OnClickListener {
    public final WelcomeScreenFragment fragment;

    public OpenNotificationSettingsClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the screen started next already sees the flag.
        fragment.preferences.sharedPreferences.edit()
                .putBoolean("UpdateNotificationsEmail", true)
                .apply();

        Intent intent = new Intent(fragment.getActivity(), PreferencesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Notifications", true);
        fragment.startActivity(intent);
    }
}
