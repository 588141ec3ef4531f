/*
 * Stands in for the Regions enum of the AWS Mobile SDK core (aws-android-sdk-core).
 * A plain stand-in, not the vendor's code: only the region the app names; the CognitoUserPool
 * stand-in uses its name in the ID token's issuer.
 */
package com.amazonaws.regions;

public enum Regions {
    EU_WEST_1("eu-west-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
