/*
 * Row built by saveBrowsers from each BrowserModel. Every field is stored as text.
 */
package com.ralbetra.database;

public class BrowsingCategoryDatabaseModel {
    public String type;
    public String visits;
    public String lastTimeUpdated;
    public String browsingTime;
    public String dataType;

}
