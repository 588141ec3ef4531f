/*
 * Sends the user from WelcomeScreenFragment to NavDrawerActivity with the Connecting and Home
 * extras set, and records that accounts have been connected.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * The Class WelcomeHomeClickListener.
 */
public final class WelcomeHomeClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final WelcomeScreenFragment fragment;
    
    /**
     * Instantiates a new welcome home click listener.
     *
     * @param fragment the fragment
     */
    public WelcomeHomeClickListener(final WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), NavDrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Connecting", true);
        intent.putExtra("Home", true);
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // the flag is set before startActivity, under the same key TestConnectionHomeClickListener
        // saves.
        fragment.preferences.sharedPreferences.edit().putBoolean("HasConnectedAccounts", true).apply();
        fragment.startActivity(intent);
    }
}
