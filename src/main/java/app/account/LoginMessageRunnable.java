/*
 * Shows a given message as a long toast on the login screen. Wrapping it in a Runnable lets
 * callbacks running off the main thread post it through runOnUiThread.
 */
package app.account;

import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.util.CustomMethods;

public final class LoginMessageRunnable implements Runnable {
    public final LoginActivity loginActivity;
    public final String message;

    @Override
    public final void run() {
        CustomMethods.showLongToast(this.loginActivity, this.message);
    }

    public LoginMessageRunnable(LoginActivity loginActivity, String message) {
        this.loginActivity = loginActivity;
        this.message = message;
    }
}
