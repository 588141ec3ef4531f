/*
 * Stands in for CognitoIdToken of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: holds the JWT-shaped ID token the CognitoUserPool
 * stand-in builds.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

public class CognitoIdToken {
    private final String jwtToken;

    public CognitoIdToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getJWTToken() {
        return jwtToken;
    }
}
