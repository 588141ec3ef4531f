package com.ralbetra.database;

/**
 * Plain holder; key starts null and timestamp starts at zero.
 */
public class SharedValuesDatabaseModel {

    public String key;

    public long timestamp;
}
