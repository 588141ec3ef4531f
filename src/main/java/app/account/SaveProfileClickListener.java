package app.account;

import android.view.View;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.util.CustomMethods;

/**
 * uploadProfile runs only after a tracked preference edit has set hasUnsavedChanges; otherwise only a
 * toast is shown.
 */
public final class SaveProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    @Override
    public final void onClick(View view) {
        ProfileActivity profileActivity = this.activity;
        if (profileActivity.hasUnsavedChanges) {
            profileActivity.uploadProfile();
        } else {
            CustomMethods.showLongToast(profileActivity, "No changes made");
        }
    }

    public SaveProfileClickListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
