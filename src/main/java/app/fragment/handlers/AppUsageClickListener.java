/*
 * Opens the app-usage permission instructions screen when a view of BottomAppsFagment is tapped,
 * starting it through the fragment's host activity.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.AppUsagePermissionInstructionsActivity;
import com.ralbetra.fragment.BottomAppsFagment;

/**
 * The Class AppUsageClickListener.
 */
public final class AppUsageClickListener implements View.OnClickListener {
    
    /** The fragment */
    public final BottomAppsFagment fragment;
    
    /**
     * Instantiates a new app usage click listener.
     *
     * @param fragment the fragment
     */
    public AppUsageClickListener(final BottomAppsFagment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(fragment.getActivity(), AppUsagePermissionInstructionsActivity.class);
        // The two flags are combined with bitwise OR; CLEAR_TOP brings back an instructions screen
        // already in the task and closes those above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // getActivity() is read at tap time, so the fragment must still be attached when the click
        // arrives.
        fragment.getActivity().startActivity(intent);
    }
}
