/*
 * Sends the device info once a token is ready, then acts on the status of that PUT. On success it
 * stores the account fetched earlier and opens the main screen; on refusal it undoes the sign-in.
 * One object serves as both the token callback and the response handler of the request it makes,
 * so no other state has to be passed along.
 */
package app.account;

import android.content.Intent;

import com.google.gson.Gson;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.models.AccountModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.service.IJWTToken;

import java.io.IOException;

import okhttp3.Response;

/**
 * Last step of the login chain (after DeviceInfoUploadCallback). Once a token arrives it PUTs the
 * device info JSON to the device-info endpoint, as SetMobileDetailsAsyncTask does for single
 * fields, and handles the reply itself:
 * - accepted: the account fetched at login (accountBody, the AccountModel JSON) is stored in the
 *   preferences as SplashActivity's AccountUpdateCallback does, a pending account deletion is
 *   announced, and the user goes on to the main screen;
 * - refused: the user is signed out again (the stored email is removed, so the login form stays
 *   usable) and a message is shown.
 */
public final class DeviceInfoTokenCallback implements IJWTToken, APIResponseInterface {
    public final LoginActivity loginActivity;
    /**
     * accountBody is parsed only after the PUT succeeds, so a refused upload leaves the stored
     * account preferences untouched.
     */
    public final String accountBody, email, password, deviceInfoJson;

    public DeviceInfoTokenCallback(LoginActivity loginActivity, String accountBody, String email, String password,
                                   String deviceInfoJson) {
        this.loginActivity = loginActivity;
        this.accountBody = accountBody;
        this.email = email;
        this.password = password;
        this.deviceInfoJson = deviceInfoJson;
    }

    @Override  // com.ralbetra.service.IJWTToken
    public final void onTokenReceived(APIRepository repository, String token) {
        // Passing this as the response handler sends the reply to handleResponse below.
        repository.put(token, this, this.deviceInfoJson);
    }

    @Override  // com.ralbetra.service.APIResponseInterface
    public final void handleResponse(Response response) throws IOException {
        final LoginActivity activity = this.loginActivity;
        // The body is closed first because neither branch reads it; the status code stays
        // available afterwards.
        response.close();
        if (response.isSuccessful()) {
            // Parsing and saving to the preferences run on the response thread, before any UI work
            // is posted.
            AccountModel account = new Gson().fromJson(this.accountBody, AccountModel.class);
            account.updatePreferences(activity.sharedPreferences);
            // The deletion notice is posted before the navigation runnable, and the UI thread runs
            // posted runnables in that order, so the notice comes first.
            if (account.hasRequestedDelete()) {
                activity.runOnUiThread(new AccountDeletionMessageTask(activity));
            }
            activity.runOnUiThread(() -> {
                Intent intent = new Intent(activity, NavDrawerActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, as after sign-up.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // finish also closes the login activity that started this chain.
                activity.finish();
            });
        } else {
            // Sign-out runs here on the response thread; only the message is posted to the UI
            // thread.
            activity.signOutUser(this.email);
            activity.runOnUiThread(new LoginMessageRunnable(activity,
                    "Sign-in could not be completed. Please try again."));
        }
    }
}
