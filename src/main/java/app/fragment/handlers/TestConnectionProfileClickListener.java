/*
 * Opens the profile screen from the test connection checklist and marks the fragment for a
 * refresh, so the checklist is rebuilt when the user comes back.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The "details" fix-it of the test connection checklist: opens the profile, like
 * OpenProfileClickListener does for the welcome screen.
 */
public final class TestConnectionProfileClickListener implements View.OnClickListener {
    public final TestConnectionFragment fragment;

    public TestConnectionProfileClickListener(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
        // With NEW_TASK and CLEAR_TOP, a ProfileActivity already in the task comes to the front
        // with the activities above it closed, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
        // The static flag makes TestConnectionFragment refresh on resume.
        TestConnectionFragment.needsRefresh = true;
    }
}
