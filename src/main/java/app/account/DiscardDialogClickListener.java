/*
 * Handles a dialog button on the profile screen that starts the profile upload and then dismisses
 * the dialog at once, without waiting for the upload's result.
 */
package app.account;

import android.content.DialogInterface;

import com.ralbetra.cognito.ProfileActivity;

/**
 * Runs uploadProfile before dismissing, so this choice saves the pending edits.
 */
public final class DiscardDialogClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.uploadProfile();
        dialogInterface.dismiss();
    }

    public DiscardDialogClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
