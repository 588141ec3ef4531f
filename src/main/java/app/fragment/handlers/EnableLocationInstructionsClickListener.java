/*
 * Opens the location instructions screen from the test connection checklist and flags the
 * checklist to reload when the user comes back.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.EnableLocationInstructions;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The "location enabled" fix-it of the test connection checklist, like EnableLocationClickListener
 * on the welcome screen.
 */
public final class EnableLocationInstructionsClickListener implements View.OnClickListener {
    public final TestConnectionFragment fragment;

    public EnableLocationInstructionsClickListener(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), EnableLocationInstructions.class);
        // With CLEAR_TOP, an instructions activity already in the task is reused instead of a
        // second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivity returns at once, so the refresh flag is set before the fragment resumes.
        fragment.startActivity(intent);
        // The static flag makes TestConnectionFragment refresh on resume.
        TestConnectionFragment.needsRefresh = true;
    }
}
