package com.ralbetra.cognito;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.ralbetra.util.CustomMethods;

/**
 * Result of resending the verification email. A failure shows the service's message.
 */
public class ResendVerificationHandler implements VerificationHandler {
    public final LoginActivity activity;

    public ResendVerificationHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
        // show a long toast
        CustomMethods.showLongToast(activity, "Email sent!");
    }

    @Override
    public void onFailure(Exception e) {
        CustomMethods.showLongToast(activity, e.getLocalizedMessage());
    }
}
