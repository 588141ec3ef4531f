/*
 * Shows the account-deletion string resource as a centered toast on the login screen. Because it
 * is a Runnable, a background callback can post it through runOnUiThread or a handler.
 */
package app.account;

import android.app.Activity;

import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.util.CustomMethods;

public final class AccountDeletionMessageTask implements Runnable {
    public final LoginActivity activity;

    @Override
    public final void run() {
        Activity loginActivity = this.activity;
        CustomMethods.showCenteredToast(loginActivity, loginActivity.getString(R.string.account_deletion_message));
    }

    public AccountDeletionMessageTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
