/*
 * Opens the Spotify app from the broadcast instructions screen and records that the launch
 * happened.
 */
package app.listeners;

import android.view.View;

import com.ralbetra.SpotifyBroadcastInstructionsActivity;

public final class SpotifyBroadcastClickListener implements View.OnClickListener {
    public final SpotifyBroadcastInstructionsActivity activity;

    public SpotifyBroadcastClickListener(SpotifyBroadcastInstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(activity.context.getPackageManager().
                    getLaunchIntentForPackage("com.spotify.music"));
            // Reached only if startActivity returned normally; any exception from the launch skips
            // this write and is ignored.
            activity.preferences.putLong("SpotifyBroadcastStatusEnabled", 1);
        } catch (Exception e) {
            //Ignored when Spotify can't be launched
        }
    }
}
