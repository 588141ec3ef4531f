/*
 * Sends the user from TestConnectionFragment to the app-usage permission instructions screen and
 * marks the test screen for refresh.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.AppUsagePermissionInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The Class AppUsageTestClickListener.
 */
public final class AppUsageTestClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new app usage test click listener.
     *
     * @param fragment the fragment
     */
    public AppUsageTestClickListener(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), AppUsagePermissionInstructionsActivity.class);
        // CLEAR_TOP makes a repeated tap return to an instructions screen already in the task,
        // closing those above it, rather than stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // Static, so the flag is shared by every TestConnectionFragment instance, not only this
        // one; it is raised after the start request is issued.
        TestConnectionFragment.needsRefresh = true;
    }
}
