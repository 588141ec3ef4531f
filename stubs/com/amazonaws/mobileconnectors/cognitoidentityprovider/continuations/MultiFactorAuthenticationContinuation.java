/*
 * Stands in for MultiFactorAuthenticationContinuation of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the stand-in pool has no MFA, so it never hands
 * one out; the type exists for AuthenticationHandler.getMFACode.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public class MultiFactorAuthenticationContinuation {
    /**
     * This does nothing here, while in the SDK it sends the MFA code given to setMfaCode.
     */
    public void continueTask() {
    }
}
