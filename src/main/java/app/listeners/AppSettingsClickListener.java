/*
 * On click, opens the system app-details settings screen for this app's own package, starting it
 * from the location-permission instructions activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralbetra.LocationPermissionOverQInstructionsActivity;

import java.util.Objects;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final LocationPermissionOverQInstructionsActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a package-scheme URI from the running app's package name, which tells the
        // settings screen which app's details to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public AppSettingsClickListener(LocationPermissionOverQInstructionsActivity activity) {
        this.activity = activity;
    }
}
