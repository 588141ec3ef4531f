/*
 * Runs on the UI thread after a profile details request. It hides the progress bar and sets busy,
 * which ProfilePreferenceChangeListener requires before it reacts to preference edits.
 */
package app.account;

import android.view.View;

import com.ralbetra.cognito.ProfileActivity;

public final class HideProgressTask implements Runnable {
    public final ProfileActivity activity;

    @Override
    public final void run() {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.busy = true;
    }

    public HideProgressTask(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
