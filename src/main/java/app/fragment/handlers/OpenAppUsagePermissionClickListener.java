/*
 * Opens the app-usage permission instructions screen on click.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.AppUsagePermissionInstructionsActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

public final class OpenAppUsagePermissionClickListener implements View.OnClickListener {
    public final WelcomeScreenFragment fragment;

    public OpenAppUsagePermissionClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AppUsagePermissionInstructionsActivity.class);
        // NEW_TASK lets the start work from a non-activity context, and CLEAR_TOP closes
        // activities above an existing instance in the task instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
