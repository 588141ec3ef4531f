/*
 * Opens the browser-missing instructions screen from TestConnectionFragment, passing how many days
 * old its browsing data is, then flags the test screen for refresh.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.BrowserMissingInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The Class BrowserMissingClickListener.
 */
public final class BrowserMissingClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new browser missing click listener.
     *
     * @param fragment the fragment
     */
    public BrowserMissingClickListener(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), BrowserMissingInstructionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // browsingDaysOld is read at tap time, so the screen gets the fragment's current value;
        // extras are looked up by key, so the receiver must read "Days".
        intent.putExtra("Days", fragment.browsingDaysOld);
        fragment.startActivity(intent);
        // Raised on every tap, after the start request.
        TestConnectionFragment.needsRefresh = true;
    }
}
