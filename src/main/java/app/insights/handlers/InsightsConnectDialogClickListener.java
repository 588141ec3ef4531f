/*
 * Opens the navigation drawer activity with a boolean "Connecting" extra when a connection dialog
 * button is pressed; CLEAR_TOP closes any activities above an existing copy.
 */
package app.insights.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.insights.InsightsFragment;

/**
 * Lambda expression handler for connection dialog.
 */
public final class InsightsConnectDialogClickListener implements DialogInterface.OnClickListener {
    private final InsightsFragment fragment;

    public InsightsConnectDialogClickListener(InsightsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The button index which is ignored, so every button wired to this listener starts the same
     * screen.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(fragment.getActivity(), NavDrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Connecting", true);
        fragment.startActivity(intent);
    }
}
