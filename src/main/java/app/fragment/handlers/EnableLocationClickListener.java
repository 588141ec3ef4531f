/*
 * Opens the enable-location instructions screen from WelcomeScreenFragment when its view is
 * tapped.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.EnableLocationInstructions;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * The Class EnableLocationClickListener.
 */
public final class EnableLocationClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final WelcomeScreenFragment fragment;
    
    /**
     * Instantiates a new enable location click listener.
     *
     * @param fragment the fragment
     */
    public EnableLocationClickListener(final WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), EnableLocationInstructions.class);
        // CLEAR_TOP returns to an instructions screen already in the task and closes those above
        // it, so repeated taps do not pile up copies.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started through the fragment, which must still be attached when the click arrives.
        fragment.startActivity(intent);
    }
}
