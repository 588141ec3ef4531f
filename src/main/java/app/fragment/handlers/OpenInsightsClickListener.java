/*
 * Opens the insights screen only after a connection test has run and did not set the skip flag.
 * Otherwise it shows a dialog advising a test first. Both flags are static fields of
 * WelcomeScreenFragment.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

public final class OpenInsightsClickListener implements View.OnClickListener {
    public final WelcomeScreenFragment fragment;

    public OpenInsightsClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The order of checks picks the message: no test yet gets the plain advice, a failed test
        // gets the failure text, and only the remaining case starts the drawer activity with the
        // Insights extra set to true.
        if (!WelcomeScreenFragment.proceedToTest) {
            fragment.showProceedDialog("We recommend you test connection first to make sure your data is uploading correctly.\n");
        } else if (WelcomeScreenFragment.skipInsights) {
            fragment.showProceedDialog("The last test connection step failed.\n\nWe recommend you test connection first to make sure your data is uploading correctly.\n");
        } else {
            Intent intent = new Intent(fragment.getActivity(), NavDrawerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Insights", true);
            fragment.startActivity(intent);
        }
    }
}
