/*
 * Handles the dialog choice that drops pending profile edits. It clears hasUnsavedChanges,
 * dismisses the dialog, then calls onBackPressed, so back navigation runs with the flag already
 * false.
 */
package app.account;

import android.content.DialogInterface;

import com.ralbetra.cognito.ProfileActivity;

public final class DiscardChangesClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileActivity profileActivity = this.activity;
        profileActivity.hasUnsavedChanges = false;
        dialogInterface.dismiss();
        profileActivity.onBackPressed();
    }

    public DiscardChangesClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
