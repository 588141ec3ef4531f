/*
 * Chooses one of two location-permission instructions screens by Android version, opens it from
 * TestConnectionFragment and flags the test screen for refresh.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ralbetra.LocationPermissionOverQInstructionsActivity;
import com.ralbetra.LocationPermissionUnderQInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The Class LocationPermissionClickListener.
 */
public final class LocationPermissionClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final TestConnectionFragment fragment;
    
    /**
     * Instantiates a new location permission click listener.
     *
     * @param fragment the fragment
     */
    public LocationPermissionClickListener(final TestConnectionFragment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent;
        // VERSION_CODES.Q is API level 29, so 29 and newer get the OverQ screen: API 30 takes this
        // branch, while API 28 takes the UnderQ one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = new Intent(fragment.getActivity(), LocationPermissionOverQInstructionsActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(), LocationPermissionUnderQInstructionsActivity.class);
        }
        // Flags are set once after the branch so both screens launch the same way, reusing an
        // instance already in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // Raised for both versions.
        TestConnectionFragment.needsRefresh = true;
    }
}
