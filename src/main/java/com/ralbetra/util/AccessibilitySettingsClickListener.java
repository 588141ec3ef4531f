package com.ralbetra.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ralbetra.database.PoYDatabaseRepository;

/**
 * Opens the system accessibility settings and stores ShownAccessibilityMessage as 1 before closing
 * the dialog.
 */
public final class AccessibilitySettingsClickListener implements DialogInterface.OnClickListener {
    
    public final Activity activity;

    public AccessibilitySettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));

        new PoYDatabaseRepository(activity).saveSharedValue("ShownAccessibilityMessage", 1L);

        dialog.dismiss();
    }
}
