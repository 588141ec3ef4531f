/*
 * Runnable posted once the rewards reply is in; it only hides the fragment's progress bar.
 */
package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.RewardsFragment;

/**
 * Hides the rewards progress bar once the rewards request has been answered.
 */
public final class RewardsFinishedRunnable implements Runnable {
    public final RewardsFragment fragment;

    public RewardsFinishedRunnable(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so the bar also gives up its space in the layout.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
