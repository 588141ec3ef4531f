/*
 * Opens the apps-missing instructions screen from the test connection checklist and flags the
 * checklist to reload when the user comes back.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.AppsMissingInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The "apps missing" fix-it of the test connection checklist. Unlike the location and browser
 * rows, the instructions screen reads no "Days" extra.
 */
public final class AppsMissingInstructionsClickListener implements View.OnClickListener {
    public final TestConnectionFragment fragment;

    public AppsMissingInstructionsClickListener(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AppsMissingInstructionsActivity.class);
        // With CLEAR_TOP, an instructions activity already in the task is brought forward and the
        // activities above it are closed, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivity returns at once, so the flag below is set before the fragment's next
        // onResume.
        fragment.startActivity(intent);
        // The static flag makes TestConnectionFragment refresh on resume.
        TestConnectionFragment.needsRefresh = true;
    }
}
