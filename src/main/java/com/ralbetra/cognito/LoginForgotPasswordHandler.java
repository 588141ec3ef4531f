package com.ralbetra.cognito;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.ralbetra.R;
import com.ralbetra.util.CustomMethods;

/**
 * Forgot-password flow for one user. Success and failure both dismiss the progress dialog.
 * getResetCode leaves it as is while the code dialog is open.
 */
public class LoginForgotPasswordHandler implements ForgotPasswordHandler {
    public final LoginActivity activity;
    public final CognitoUser user;

    public LoginForgotPasswordHandler(LoginActivity activity, CognitoUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        // show success message
        CustomMethods.showLongToast(this.activity, this.activity.getString(R.string.password_updated));

        // hide progress dialog
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void getResetCode(ForgotPasswordContinuation forgotPasswordContinuation) {
        // onSuccess or onFailure follows only after this continuation is continued from the code
        // dialog.
        this.activity.showChangePasswordDialog(forgotPasswordContinuation);
    }

    @Override
    public void onFailure(Exception exception) {
        // show error message
        CustomMethods.showLongToast(this.activity, exception.getLocalizedMessage());

        // hide progress dialog
        this.activity.progressDialog.dismiss();
    }
}
