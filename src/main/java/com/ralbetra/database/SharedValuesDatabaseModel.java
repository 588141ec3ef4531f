package com.ralbetra.database;

/**
 * Plain holder; key starts null and sharedValue starts at zero.
 */
public class SharedValuesDatabaseModel {

    public String key;

    public long sharedValue;
}
