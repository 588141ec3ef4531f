/*
 * Stands in for CognitoUserAttributes of the AWS Mobile SDK (aws-android-sdk-cognitoidentityprovider).
 * A plain stand-in, not the vendor's code: the name/value attributes given at sign-up.
 */
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import java.util.LinkedHashMap;
import java.util.Map;

public class CognitoUserAttributes {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public void addAttribute(String attributeName, String attributeValue) {
        attributes.put(attributeName, attributeValue);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
