package com.ralbetra.dagger;

import com.amazonaws.regions.Regions;

/**
 * Holds the region of the Cognito user pool to be injected.
 */

public class CognitoUserPoolModule {

    /**
     * AWS region passed to every CognitoUserPool the factory builds.
     */
    public static final Regions REGION = Regions.EU_WEST_1;
}
