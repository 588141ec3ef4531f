/*
 * Stands in for the GenericHandler interface of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the result of CognitoUser.changePasswordInBackground.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

public interface GenericHandler {
    void onSuccess();

    void onFailure(Exception exception);
}
