/*
 * Stands in for the ForgotPasswordHandler interface of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the callbacks of CognitoUser.forgotPasswordInBackground.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;

public interface ForgotPasswordHandler {
    void onSuccess();

    void getResetCode(ForgotPasswordContinuation continuation);

    void onFailure(Exception exception);
}
