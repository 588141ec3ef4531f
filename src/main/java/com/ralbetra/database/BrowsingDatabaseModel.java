/*
 * Row for one browsing visit, filled by saveBrowsing from a BrowsingModel.
 */
package com.ralbetra.database;

public class BrowsingDatabaseModel {
    public String url;
    public String mobileType;
    public long visitTime;
    public long visitTimeUtc;
    public long duration;

}
