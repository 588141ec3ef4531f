package com.ralbetra.cognito;

import android.content.Intent;
import android.util.Log;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.util.CustomMethods;

/**
 * Sign-up result handler: routes the user onward on success, or restores the form on failure.
 */
public class SignupResultHandler implements SignUpHandler {
    public final SignupActivity activity;

    public SignupResultHandler(SignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(CognitoUser user, boolean userConfirmed, CognitoUserCodeDeliveryDetails codeDestination) {
        activity.progressDialog.dismiss();
        Intent intent;
        // Unconfirmed accounts go to login with a verify-email toast. Confirmed ones go straight
        // to NavDrawerActivity.
        if (!userConfirmed) {
            intent = new Intent(activity, LoginActivity.class);
            CustomMethods.showLongToast(activity, "Please check your inbox to verify your email.");
        } else
            intent = new Intent(activity, NavDrawerActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the sign-up
        // form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Runs after finish(). It still works because the handler only needs the password held on
        // this activity object.
        user.getSessionInBackground(activity.authenticationHandler);
    }

    @Override
    public void onFailure(Exception exception) {
        Log.d("SignupActivity", "exception:" + exception);
        // "[(]" keeps the text before the first "(", as in the settings callback. An exception
        // without a message shows its name instead.
        String message = exception.getLocalizedMessage();
        CustomMethods.showLongToast(activity, (message != null ? message : exception.toString()).split("[(]")[0]);
        // Re-enabled so the user can correct the form and retry.
        activity._signupButton.setEnabled(true);
        activity.progressDialog.dismiss();
    }
}
