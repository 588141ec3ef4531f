/*
 * Stands in for Twitter of Twitter Kit (twitter-core), which is not served here.
 * A plain stand-in, not the vendor's code: the app only initialises Twitter Kit at start-up and
 * never uses it afterwards, so initialize does nothing.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private Twitter() {
    }

    public static void initialize(Context context) {
    }
}
