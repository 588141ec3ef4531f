/*
 * Opens the navigation drawer activity with a boolean "Insights" extra set when a dialog button is
 * pressed, then dismisses the fragment's dialog.
 */
package app.fragment.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * Lambda expression handler for the dialog button
 * that opens the insights screen.
 */
public final class InsightsDialogClickListener implements DialogInterface.OnClickListener {
    private final WelcomeScreenFragment fragment;

    public InsightsDialogClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(fragment.getActivity(), NavDrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Insights", true);
        fragment.startActivity(intent);
        fragment.dialog.dismiss();
    }
}
