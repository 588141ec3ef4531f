/*
 * Stands in for the FirebaseRemoteConfigInfo interface of Firebase Remote Config (firebase-config),
 * which is not served here. A plain stand-in, not the vendor's code: only getConfigSettings.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
