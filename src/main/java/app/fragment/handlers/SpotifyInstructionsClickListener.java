/*
 * Opens the Spotify broadcast instructions screen from WelcomeScreenFragment when its view is
 * tapped.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.SpotifyBroadcastInstructionsActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * The Class SpotifyInstructionsClickListener.
 */
public final class SpotifyInstructionsClickListener implements View.OnClickListener {

    /** The fragment */
    public final WelcomeScreenFragment fragment;

    /**
     * Instantiates a new spotify instructions click listener.
     *
     * @param fragment the fragment
     */
    public SpotifyInstructionsClickListener(final WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), SpotifyBroadcastInstructionsActivity.class);
        // CLEAR_TOP makes a repeated tap return to an instructions screen already in the task,
        // closing those above it, rather than stacking duplicates.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the fragment, which must be attached at tap time.
        fragment.startActivity(intent);
    }
}
