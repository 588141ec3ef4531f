/*
 * Stands in for CognitoDevice of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the CognitoUserPool stand-in tracks no devices, so
 * AuthenticationHandler.onSuccess always gets null for it (as the SDK does without device tracking).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/**
 * Empty in this stub, unlike the SDK class, which carries a device key.
 */
public class CognitoDevice {
}
