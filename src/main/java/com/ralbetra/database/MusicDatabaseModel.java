package com.ralbetra.database;

/**
 * duration, playCount and lastPlayed are longs, so they default to 0.
 */
public class MusicDatabaseModel {
    public String title;
    public String artist;
    public String album;
    public String source;
    public long duration;
    public long playCount;
    public long lastPlayed;

}
