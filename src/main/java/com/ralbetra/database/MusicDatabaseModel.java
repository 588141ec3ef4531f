package com.ralbetra.database;

/**
 * songDuration, timePlayed and timeStarted are longs, so they default to 0.
 */
public class MusicDatabaseModel {
    public String albumName;
    public String trackName;
    public String musicPlayer;
    public String artistName;
    public long songDuration;
    public long timePlayed;
    public long timeStarted;

}
