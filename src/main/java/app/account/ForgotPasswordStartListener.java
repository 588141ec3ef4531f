/*
 * Starts Cognito's forgot-password flow for the address already in the login email field. Unlike
 * ChangeEmailConfirmClickListener, it does not check that address first.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.LoginForgotPasswordHandler;

/**
 * "Reset Password" button of the password-reset-required dialog: starts the forgot-password flow
 * for the email in the login form. LoginForgotPasswordHandler asks for the emailed code and dismisses the
 * progress dialog when the flow ends.
 */
public final class ForgotPasswordStartListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final AlertDialog dialog;

    public ForgotPasswordStartListener(LoginActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        // The field text goes to getUser as it is, with no emptiness or format check.
        CognitoUser user = loginActivity.userPool.getUser(loginActivity._emailText.getText().toString());
        loginActivity.progressDialog.setMessage("Sending code...");
        loginActivity.progressDialog.show();
        user.forgotPasswordInBackground(new LoginForgotPasswordHandler(loginActivity, user));
        // The reset-required dialog closes after the request starts, and the progress dialog stays
        // up for the handler to close.
        this.dialog.dismiss();
    }
}
