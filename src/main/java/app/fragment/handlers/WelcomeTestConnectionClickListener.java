/*
 * Sends the user from WelcomeScreenFragment to NavDrawerActivity with the ToTestConnection and
 * Home extras set to true; unlike the welcome home listener it writes no preference.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * The Class WelcomeTestConnectionClickListener.
 */
public final class WelcomeTestConnectionClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final WelcomeScreenFragment fragment;
    
    /**
     * Instantiates a new welcome test connection click listener.
     *
     * @param fragment the fragment
     */
    public WelcomeTestConnectionClickListener(final WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), NavDrawerActivity.class);
        // CLEAR_TOP returns to a NavDrawerActivity already in the task and closes the screens
        // above it, rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ToTestConnection", true);
        intent.putExtra("Home", true);
        fragment.startActivity(intent);
    }
}
