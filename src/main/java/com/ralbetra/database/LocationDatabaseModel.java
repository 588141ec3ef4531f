/*
 * Plain holder of latitude, longitude and timestamp, each kept as a string.
 */
package com.ralbetra.database;

public class LocationDatabaseModel {
    public String latitude;
    public String longitude;
    public String timestamp;

}
