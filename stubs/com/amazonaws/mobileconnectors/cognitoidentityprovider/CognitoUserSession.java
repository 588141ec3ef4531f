/*
 * Stands in for CognitoUserSession of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the session the CognitoUserPool stand-in hands out on
 * sign-in, holding the user name and a JWT-shaped ID token.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;

/**
 * Holds only a user name and an ID token, while the SDK session also holds access and refresh
 * tokens.
 */
public class CognitoUserSession {
    private final String username;
    private final CognitoIdToken idToken;

    CognitoUserSession(String username, CognitoIdToken idToken) {
        this.username = username;
        this.idToken = idToken;
    }

    public String getUsername() {
        return username;
    }

    public CognitoIdToken getIdToken() {
        return idToken;
    }
}
