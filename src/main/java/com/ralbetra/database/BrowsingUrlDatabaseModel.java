/*
 * Row that saveBrowserSites copies from each BrowserSitesModel and then inserts.
 */
package com.ralbetra.database;

public class BrowsingUrlDatabaseModel {
    public String title;
    public String url;
    public String visits;
    public String type;
    public String dataType;

}
