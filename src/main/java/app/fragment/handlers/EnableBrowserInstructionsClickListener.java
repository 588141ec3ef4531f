/*
 * Opens the browser instructions screen from the test connection checklist and flags the checklist
 * to reload when the user comes back.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.EnableBrowserInstructionsActivity;
import com.ralbetra.fragment.TestConnectionFragment;

/**
 * The "enable browser" fix-it of the test connection checklist, like EnableBrowserClickListener
 * on the welcome screen.
 */
public final class EnableBrowserInstructionsClickListener implements View.OnClickListener {
    public final TestConnectionFragment fragment;

    public EnableBrowserInstructionsClickListener(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), EnableBrowserInstructionsActivity.class);
        // With CLEAR_TOP, an instructions activity already in the task is reused and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // startActivity returns at once, so the flag below is set before the fragment's next
        // onResume.
        fragment.startActivity(intent);
        // The static flag makes TestConnectionFragment refresh on resume.
        TestConnectionFragment.needsRefresh = true;
    }
}
