/*
 * Handles a dialog button on the login screen that asks the Cognito user pool to resend the
 * confirmation code for the typed email.
 */
package app.account;

import android.content.DialogInterface;

import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.ResendVerificationHandler;

/**
 * Resends the confirmation code to whatever the email field holds now. ResendVerificationHandler receives
 * the result.
 */
public final class ResendCodeClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LoginActivity loginActivity = this.activity;
        // The email is used exactly as typed, without the format check that LoginClickListener
        // applies.
        loginActivity.userPool.getUser(loginActivity._emailText.getText().toString())
                .resendConfirmationCodeInBackground(new ResendVerificationHandler(loginActivity));
    }

    public ResendCodeClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
