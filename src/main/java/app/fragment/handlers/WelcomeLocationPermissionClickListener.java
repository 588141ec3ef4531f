/*
 * Opens the location permission instructions that fit the device: a screen for Android 10 and
 * later, another for older versions, both started from the welcome fragment with the same task
 * flags.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.ralbetra.LocationPermissionOverQInstructionsActivity;
import com.ralbetra.LocationPermissionUnderQInstructionsActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

/**
 * Lambda expression handler for clicks that open the location
 * permission instructions matching the Android version.
 */
public final class WelcomeLocationPermissionClickListener implements View.OnClickListener {
    private final WelcomeScreenFragment fragment;

    public WelcomeLocationPermissionClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Assigned in both branches below before it is used.
        Intent intent;
        // Android 10 (Q, API 29) and later get the over-Q instructions, older versions the under-Q
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = new Intent(fragment.getActivity(), LocationPermissionOverQInstructionsActivity.class);
        }
        else {
            intent = new Intent(fragment.getActivity(), LocationPermissionUnderQInstructionsActivity.class);
        }

        // Both branches share these flags; CLEAR_TOP reuses an existing instructions screen
        // instead of stacking a copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fragment has to be attached, since getActivity() supplies the intent's context and
        // startActivity goes through it.
        fragment.startActivity(intent);
    }
}
