/*
 * Row holding one app's usage. saveAppAnalytics writes its dayUsage argument into lastUpdated.
 */
package com.ralbetra.database;

public class AppAllyticsDatabaseModel {

    public String packageName;

    public String appName;

    public long timeSpent;

    public long lastUpdated;
}
