/*
 * Stands in for AuthenticationContinuation of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: handed to AuthenticationHandler.getAuthenticationDetails; continueTask()
 * goes on with the details set (or, with none, with the session kept on this device).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.Consumer;

public class AuthenticationContinuation {
    private final Consumer<AuthenticationDetails> onContinue;
    private AuthenticationDetails authenticationDetails;

    /** Built by the CognitoUser stand-in; onContinue gets the details (null if none were set). */
    public AuthenticationContinuation(Consumer<AuthenticationDetails> onContinue) {
        this.onContinue = onContinue;
    }

    public void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
        this.authenticationDetails = authenticationDetails;
    }

    public void continueTask() {
        onContinue.accept(authenticationDetails);
    }
}
