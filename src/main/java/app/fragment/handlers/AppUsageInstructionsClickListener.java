/*
 * Opens the app usage permission instructions screen on click, starting it from the host activity
 * of the fragment given at construction.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.AppUsagePermissionInstructionsActivity;
import com.ralbetra.fragment.TopAppsFragment;

/**
 * Lambda expression handler for clicks that open the
 * app usage permission instructions.
 */
public final class AppUsageInstructionsClickListener implements View.OnClickListener {
    private final TopAppsFragment fragment;

    public AppUsageInstructionsClickListener(TopAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AppUsagePermissionInstructionsActivity.class);
        // With CLEAR_TOP, if the instructions activity is already in the task, the activities
        // above it are closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.getActivity().startActivity(intent);
    }
}
