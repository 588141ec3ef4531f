package com.ralbetra.cognito;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.ralbetra.R;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.CustomMethods;

import app.account.ForgotPasswordStartListener;
import app.account.LoginTokenCallback;
import app.account.ResendCodeClickListener;

/**
 * Sign-in callback for one email and password pair. Every failure path ends by dismissing the
 * progress dialog and re-enabling the login button.
 */
public class LoginAuthenticationHandler implements AuthenticationHandler {
    public final LoginActivity loginActivity;
    public final String email;
    public final String password;

    public LoginAuthenticationHandler(LoginActivity loginActivity, String email, String password) {
        this.loginActivity = loginActivity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
        LoginActivity activity = this.loginActivity;
        // Stored before the account request is made, whatever that request returns. onResume uses
        // it to close the login screen.
        activity.sharedPreferences.sharedPreferences.edit().putString("email", this.email).apply();
        String username = userSession.getUsername();
        UploadInfoModel uploadInfo = (new UploadInfoModel.Builder("https://api.service.example/account", activity)).build();
        LoginTokenCallback callback = new LoginTokenCallback(activity, this.email, username);
        new APIRepository(uploadInfo, callback);
        activity._loginButton.setEnabled(true);
    }

    @Override
    public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String username) {
        // The null third argument passes no validation data.
        AuthenticationDetails authenticationDetails = new AuthenticationDetails(this.email, this.password, null);
        Log.d(LoginActivity.tag, "authenticationDetails: provided");
        authenticationContinuation.setAuthenticationDetails(authenticationDetails);
        authenticationContinuation.continueTask();
    }

    @Override
    public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
        // Continues without setting a code on the continuation.
        continuation.continueTask();
    }

    @Override
    public void authenticationChallenge(ChallengeContinuation continuation) {
    }

    @Override
    public void onFailure(Exception exception) {
        String message = exception.getLocalizedMessage();
        // Keeps only the text before the first "(". For example, "User is not confirmed. (Service:
        // ...)" gives "User is not confirmed. ". A message with no "(" is kept whole.
        String errorMessage = message.split("[(]")[0];

        // User is not confirmed
        if (errorMessage.contains("User is not confirmed")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity);
            builder.setTitle("Verification needed");
            builder.setMessage("Please check your email for the link to verify your email. If you did not receive an email please click resend below");

            ResendCodeClickListener resendListener = new ResendCodeClickListener(this.loginActivity);
            builder.setPositiveButton("Resend", resendListener);

            builder.setNegativeButton(android.R.string.no, null);

            builder.create().show();
        }

        // This is not an else-if, so an unconfirmed user gets the verification dialog and also the
        // toast below.
        if (errorMessage.contains("Password reset required for the user")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.loginActivity);

            builder.setView(loginActivity.getLayoutInflater().inflate(R.layout.dialog_reset_password, null));
            builder.setCancelable(true);
            builder.setPositiveButton("Reset Password", null);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The listener is attached after show(), because getButton returns null before then.
            // Setting the listener directly stops the dialog from
            // closing on that click.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ForgotPasswordStartListener(this.loginActivity, dialog));
        } else {
            // show the error message
            CustomMethods.showLongToast(this.loginActivity, errorMessage);
        }
        // hide progress dialog
        this.loginActivity.progressDialog.dismiss();
        this.loginActivity._loginButton.setEnabled(true);
    }
}
