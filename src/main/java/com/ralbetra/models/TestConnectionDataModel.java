/*
 * Gson-mapped snapshot of whether app, browser-history and location data exist and how many days
 * old each is, alongside per-kind day thresholds. Each @SerializedName maps an all-lowercase JSON
 * key to its camel-case field.
 */
package com.ralbetra.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestConnectionDataModel implements Serializable {

    /**
     * Primitive ints and booleans fall back to 0 and false when their key is missing.
     */
    @SerializedName("androidappsdayscheck")
    @Expose
    private int androidAppsDaysCheck;
    @SerializedName("androidbrowserdayscheck")
    @Expose
    private int androidBrowserDaysCheck;
    @SerializedName("androidlocationdayscheck")
    @Expose
    private int androidLocationDaysCheck;
    /**
     * Boxed so that a missing or null JSON value stays null rather than becoming 0.
     */
    @SerializedName("dayslastappsdata")
    @Expose
    private Integer daysLastAppsData;
    @SerializedName("dayslastbrowserhistorydata")
    @Expose
    private Integer daysLastBrowserHistoryData;
    @SerializedName("dayslastlocationdata")
    @Expose
    private Integer daysLastLocationData;
    @SerializedName("hasappsdata")
    @Expose
    private boolean hasAppsData;
    @SerializedName("hasbrowserhistorydata")
    @Expose
    private boolean hasBrowserHistoryData;
    @SerializedName("hasdetails")
    @Expose
    private boolean hasDetails;
    @SerializedName("haslocationdata")
    @Expose
    private boolean hasLocationData;

    public int getAndroidAppsDaysCheck() {
        return androidAppsDaysCheck;
    }

    public int getAndroidBrowserDaysCheck() {
        return androidBrowserDaysCheck;
    }

    public int getAndroidLocationDaysCheck() {
        return androidLocationDaysCheck;
    }

    /**
     * Turns a null count into Integer.MAX_VALUE, so a check such as days > 7 treats missing data
     * as older than any threshold.
     */
    public Integer getDaysLastAppsData() {

        return daysLastAppsData == null ? Integer.MAX_VALUE : daysLastAppsData;
    }

    /**
     * Same null-to-Integer.MAX_VALUE rule as the apps count.
     */
    public Integer getDaysLastBrowserHistoryData() {
        return daysLastBrowserHistoryData == null ? Integer.MAX_VALUE : daysLastBrowserHistoryData;
    }

    /**
     * Same null-to-Integer.MAX_VALUE rule as the apps count.
     */
    public Integer getDaysLastLocationData() {
        return daysLastLocationData == null ? Integer.MAX_VALUE : daysLastLocationData;
    }

    public boolean isHasAppsData() {
        return hasAppsData;
    }

    public boolean isHasBrowserHistoryData() {
        return hasBrowserHistoryData;
    }

    public boolean isHasDetails() {
        return hasDetails;
    }

    public boolean isHasLocationData() {
        return hasLocationData;
    }
}
