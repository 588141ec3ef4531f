package com.ralbetra.location;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells whether the location-tracking service (LocationService) is running; the app start and
 * BootComplete start it through JobScheduling.startLocationTracking when it is not.
 */
public class LocationTracking {

    public final Context context;

    public LocationTracking(Context context) {
        this.context = context;
    }

    /**
     * getRunningServices still lists the caller's own services on newer Android versions.
     */
    public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
