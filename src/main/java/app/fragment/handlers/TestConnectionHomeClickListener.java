/*
 * Leaves the test-connection screen for NavDrawerActivity with the Connecting and TestConnection
 * extras set, flags TestConnectionFragment for refresh and records in preferences that accounts
 * have been connected.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import app.text.CommonUtils;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The Class TestConnectionHomeClickListener.
 */
public final class TestConnectionHomeClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new test connection home click listener.
     *
     * @param fragment the fragment
     */
    public TestConnectionHomeClickListener(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), NavDrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both extras are booleans set to true; the destination tells them apart only by key.
        intent.putExtra("Connecting", true);
        intent.putExtra("TestConnection", true);
        fragment.startActivity(intent);
        TestConnectionFragment.needsRefresh = true;
        // Written through CommonUtils into the fragment's preferences under the same
        // "HasConnectedAccounts" key the welcome home listener sets, here after the start call.
        CommonUtils.saveBooleanPreference(fragment.prefs.sharedPreferences, "HasConnectedAccounts", true);
    }
}
