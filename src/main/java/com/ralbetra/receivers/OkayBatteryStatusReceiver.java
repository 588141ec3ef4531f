package com.ralbetra.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.models.BrowsingModel;
import com.ralbetra.util.CustomMethods;

/**
 * Registered in RalbeTraApplication. When the battery is back to normal (BATTERY_OKAY), it stores
 * a system event in browsing_data_table with mobile_type "BatteryOkay", the same form
 * CustomMethods uses for AccessibilityOn/AccessibilityOff.
 */
public class OkayBatteryStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BrowsingModel systemEvent = new BrowsingModel();
        systemEvent.setDuration(0L);
        systemEvent.setMobileType("BatteryOkay");
        systemEvent.setUrl("");
        systemEvent.setVisitTime(System.currentTimeMillis());
        systemEvent.setVisitTimeUtc(CustomMethods.toUtcTimestamp(System.currentTimeMillis()));
        new PoYDatabaseRepository(context).saveBrowsing(systemEvent);
    }
}
