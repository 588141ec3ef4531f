/*
 * Gets the delete-account reply on a background thread and keeps only whether it succeeded. It
 * then posts itself to the UI thread, where it either signs the user out and restarts at the login
 * screen or shows a failure toast.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;

import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.SettingsActivity;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.util.CustomMethods;

import okhttp3.Response;

/**
 * Reply to the delete-account PUT (DeleteAccountTokenHandler). No field of the body is read. The
 * server records the request (the account then reports hasRequestedDelete, and the data goes
 * later), so on success the user sees account_deletion_message, is signed out on this device and
 * is taken to the login screen in a new task, which closes the settings screens and the open
 * dialog. On failure the dialog stays open for another try and an error toast is shown.
 */
public final class DeleteAccountResponseHandler implements APIResponseInterface, Runnable {
    public final SettingsActivity.SettingsFragment settingsFragment;
    /**
     * handleResponse writes this flag before posting the runnable, and run reads it later on the
     * UI thread.
     */
    public boolean successful;

    public DeleteAccountResponseHandler(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void handleResponse(Response response) {
        // Runs on an OkHttp thread; the outcome is handled on the UI thread in run(), and not at
        // all once the settings screen is gone (no activity), so no sign-out then.
        successful = response.isSuccessful();
        // The body is closed unread because only the status matters, and isSuccessful has already
        // been read.
        response.close();
        Activity activity = settingsFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(this);
        }
    }

    @Override
    public void run() {
        // The activity is looked up again on the UI thread instead of being kept from
        // handleResponse.
        Activity activity = settingsFragment.getActivity();
        if (successful) {
            // Sign-out runs before the toast and before the login screen is started.
            CustomMethods.signOutUser(activity, settingsFragment.preferences);
            CustomMethods.showLongToast(activity, activity.getString(R.string.account_deletion_message));
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK replaces the whole task, so Back cannot return to
            // the settings screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            CustomMethods.showLongToast(activity, activity.getString(R.string.delete_account_failed));
        }
    }
}
