/*
 * Stands in for ChallengeContinuation of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the stand-in pool sets no challenges, so it never hands one out;
 * the type exists for AuthenticationHandler.authenticationChallenge.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * This class is empty here, while the SDK class carries the challenge name and responses and has
 * continueTask.
 */
public class ChallengeContinuation {
}
