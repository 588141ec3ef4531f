package app.listeners;

import com.ralbetra.PreferencesActivity;

public final class HideViewRunnable implements Runnable {
    public final PreferencesActivity activity;

    @Override
    public final void run() {
        // 8 is View.GONE, so the progress bar also gives up its layout space.
        this.activity.progressBar.setVisibility(8);
    }

    public HideViewRunnable(PreferencesActivity activity) {
        this.activity = activity;
    }
}
