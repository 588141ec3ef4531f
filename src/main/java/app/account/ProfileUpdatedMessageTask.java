/*
 * Shows a fixed success toast on the profile screen. CurrencyUpdateCallback posts it through
 * runOnUiThread after a successful profile update.
 */
package app.account;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.util.CustomMethods;

public final class ProfileUpdatedMessageTask implements Runnable {
    public final ProfileActivity activity;

    public ProfileUpdatedMessageTask(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void run() {
        CustomMethods.showLongToast(this.activity, "Updated successfully!");
    }
}
