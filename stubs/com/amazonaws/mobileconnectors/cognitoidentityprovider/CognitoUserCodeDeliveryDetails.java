/*
 * Stands in for CognitoUserCodeDeliveryDetails of the AWS Mobile SDK
 * (aws-android-sdk-cognitoidentityprovider). A plain stand-in, not the vendor's code: where the
 * CognitoUserPool stand-in "sent" a message (it writes it to the log).
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/**
 * Unlike the SDK class, this one has no getters for its three fields.
 */
public class CognitoUserCodeDeliveryDetails {
    private final String destination;
    private final String deliveryMedium;
    private final String attributeName;

    public CognitoUserCodeDeliveryDetails(String destination, String deliveryMedium, String attributeName) {
        this.destination = destination;
        this.deliveryMedium = deliveryMedium;
        this.attributeName = attributeName;
    }
}
