/*
 * Handles a tap on TestConnectionFragment's browser-permission item: when CustomMethods reports
 * the Samsung browser permission it opens the matching instructions screen, otherwise it shows an
 * upgrade dialog instead.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.BrowserPermissionInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.util.CustomMethods;

/**
 * The Class BrowserPermissionClickListener.
 */
public final class BrowserPermissionClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new browser permission click listener.
     *
     * @param fragment the fragment
     */
    public BrowserPermissionClickListener(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        // Exactly one of the two outcomes runs per tap; both use the fragment's host activity as
        // context.
        if (CustomMethods.hasSamsungBrowserPermission(fragment.getActivity())) {
            final Intent intent = new Intent(fragment.getActivity(), BrowserPermissionInstructionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        } else {
            CustomMethods.showSamsungBrowserUpgradeDialog(fragment.getActivity());
        }
        
        // Outside the if/else, so the refresh flag is raised whichever branch ran.
        TestConnectionFragment.needsRefresh = true;
    }
}
