/*
 * Opens the location-missing instructions screen from TestConnectionFragment, passing how many
 * days old its location data is, then flags the test screen for refresh.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.LocationMissingInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The Class LocationMissingClickListener.
 */
public final class LocationMissingClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new location missing click listener.
     *
     * @param fragment the fragment
     */
    public LocationMissingClickListener(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), LocationMissingInstructionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // locationDaysOld is read at tap time and sent under the same "Days" key the
        // browser-missing listener uses, so each instructions screen reads that key.
        intent.putExtra("Days", fragment.locationDaysOld);
        fragment.startActivity(intent);
        // Static flag shared by all TestConnectionFragment instances, raised on every tap after
        // the start request.
        TestConnectionFragment.needsRefresh = true;
    }
}
