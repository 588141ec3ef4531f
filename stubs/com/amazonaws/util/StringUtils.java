/*
 * Stands in for StringUtils of the AWS Mobile SDK core (aws-android-sdk-core).
 * A plain stand-in, not the vendor's code: only isBlank, which the login form uses.
 */
package com.amazonaws.util;

public class StringUtils {
    /** True for null, empty or whitespace-only. */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
