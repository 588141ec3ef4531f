/*
 * Opens the enable-browser instructions screen from WelcomeScreenFragment when its view is tapped.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.EnableBrowserInstructionsActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * The Class EnableBrowserClickListener.
 */
public final class EnableBrowserClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final WelcomeScreenFragment fragment;
    
    /**
     * Instantiates a new enable browser click listener.
     *
     * @param fragment the fragment
     */
    public EnableBrowserClickListener(final WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), EnableBrowserInstructionsActivity.class);
        // CLEAR_TOP makes a repeated tap return to an instructions screen already in the task,
        // closing those above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the fragment, which must be attached to an activity at tap time.
        fragment.startActivity(intent);
    }
}
