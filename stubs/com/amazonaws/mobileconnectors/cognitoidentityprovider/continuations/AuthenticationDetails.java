/*
 * Stands in for AuthenticationDetails of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the user id and password a sign-in is continued with.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;

public class AuthenticationDetails {
    private final String userId;
    private final String password;

    /** validationData is not used by the stand-in pool. */
    public AuthenticationDetails(String userId, String password, Map<String, String> validationData) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
