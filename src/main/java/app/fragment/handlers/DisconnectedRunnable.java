/*
 * Shows the account state after a disconnect on the UI thread.
 */
package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.ConnectingFragment;

/**
 * Posted by ConnectingDisconnectHandler once the disconnect request is answered: redraws the
 * account rows from the preferences and hides the progress overlay.
 */
public final class DisconnectedRunnable implements Runnable {
    public final ConnectingFragment fragment;

    public DisconnectedRunnable(ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The rows are redrawn before the overlay is removed, so the updated state shows at once.
        fragment.refreshAccounts();
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
