/*
 * Opens this app's page in the system settings from the older-Android location instructions; it
 * builds an explicit settings intent that names the app's own package.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralbetra.LocationPermissionUnderQInstructionsActivity;

import java.util.Objects;

/**
 * The under-Q twin of AppSettingsClickListener: opens this app's details page in system settings,
 * where the location permission is switched on (Permissions > Location).
 */
public final class LocationSettingsClickListener implements View.OnClickListener {
    public final LocationPermissionUnderQInstructionsActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // Fails at once with a NullPointerException when built with a null activity, before any
        // intent exists.
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        // The same action string as the platform's application-details settings action.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package: URI holding this app's own package name picks its details page; the fragment
        // part is null.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public LocationSettingsClickListener(LocationPermissionUnderQInstructionsActivity activity) {
        this.activity = activity;
    }
}
