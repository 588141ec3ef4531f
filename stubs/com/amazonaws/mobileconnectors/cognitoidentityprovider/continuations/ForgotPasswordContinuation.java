/*
 * Stands in for ForgotPasswordContinuation of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: handed to ForgotPasswordHandler.getResetCode; continueTask() checks
 * the code set against the one the CognitoUser stand-in sent and sets the new password.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.BiConsumer;

public class ForgotPasswordContinuation {
    private final BiConsumer<String, String> onContinue;
    private String verificationCode;
    private String password;

    /** Built by the CognitoUser stand-in; onContinue gets (verification code, new password). */
    public ForgotPasswordContinuation(BiConsumer<String, String> onContinue) {
        this.onContinue = onContinue;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void continueTask() {
        onContinue.accept(verificationCode, password);
    }
}
