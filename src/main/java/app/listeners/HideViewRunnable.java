package app.listeners;

import android.view.View;

import com.ralbetra.PreferencesActivity;

public final class HideViewRunnable implements Runnable {
    public final PreferencesActivity activity;

    @Override
    public final void run() {
        // GONE, so the progress bar also gives up its layout space.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    public HideViewRunnable(PreferencesActivity activity) {
        this.activity = activity;
    }
}
