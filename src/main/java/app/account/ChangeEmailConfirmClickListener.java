/*
 * Checks an email typed into a dialog and, if it is valid, asks Cognito to send a forgot-password
 * code to that user while the login progress dialog is shown, then closes the dialog;
 * LoginForgotPasswordHandler carries the flow on from there.
 */
package app.account;

import android.util.Patterns;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.google.android.material.textfield.TextInputEditText;
import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.LoginForgotPasswordHandler;

/**
 * OK button of the forgot-password email dialog (ChangeEmailClickListener). An invalid email
 * marks the field and keeps the dialog open; a valid one starts the forgot-password flow for it,
 * as ForgotPasswordStartListener does for the login form's email.
 */
public final class ChangeEmailConfirmClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final TextInputEditText emailInput;
    public final AlertDialog dialog;

    public ChangeEmailConfirmClickListener(LoginActivity activity, TextInputEditText emailInput, AlertDialog dialog) {
        this.activity = activity;
        this.emailInput = emailInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        String email = this.emailInput.getText().toString();
        // An empty address is rejected before the pattern is tried; returning here skips dismiss,
        // so the dialog stays open with the field error shown.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            this.emailInput.setError(loginActivity.getString(R.string.email_error));
            return;
        }
        // getUser only builds a user object for the address; no request is made until
        // forgotPasswordInBackground.
        CognitoUser user = loginActivity.userPool.getUser(email);
        loginActivity.progressDialog.setMessage("Sending code...");
        // The progress dialog is shown before the background call starts, so it is visible while
        // the code is being sent.
        loginActivity.progressDialog.show();
        user.forgotPasswordInBackground(new LoginForgotPasswordHandler(loginActivity, user));
        // The email dialog closes only after the request is under way.
        this.dialog.dismiss();
    }
}
