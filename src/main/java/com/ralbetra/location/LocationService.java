package com.ralbetra.location;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralbetra.R;
import com.ralbetra.database.LocationDatabaseModel;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.util.Constants;

/**
 * The location-tracking service started by JobScheduling.startLocationTracking. With the fine
 * location permission it asks LocationManager for updates from the GPS and network providers (at
 * most one a minute each) and stores each fix as a location_data row; without it, it stops.
 */
public class LocationService extends Service implements LocationListener {

    public static final String CHANNEL_ID = "location_tracking";
    public static final int NOTIFICATION_ID = 1002;

    public LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from Oreo on, so it must go to the foreground first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Location tracking",
                    NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notifications_icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("Location tracking is on")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, Constants.ONE_MINUTE_MILLIS, 0f, this,
                            Looper.getMainLooper());
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationDatabaseModel model = new LocationDatabaseModel();
        model.latitude = String.valueOf(location.getLatitude());
        model.longitude = String.valueOf(location.getLongitude());
        model.timestamp = String.valueOf(location.getTime());
        PoYDao_Impl impl = (PoYDao_Impl) new PoYDatabaseRepository(this).dao;
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfLocationDatabaseModel.insert(model);
            impl.__db.setTransactionSuccessful();
        } finally {
            impl.__db.endTransaction();
        }
    }

    // Abstract in LocationListener before API 30.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
