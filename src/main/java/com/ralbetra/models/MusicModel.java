/*
 * Plain mutable bean for one played track: track, artist and album names, the player name, and
 * three long time values. It does not implement Serializable or Parcelable, so unlike the other
 * models here it cannot be passed as either one.
 */
package com.ralbetra.models;

public class MusicModel {
    private String trackName, artistName, albumName;
    /**
     * All three default to 0. Nothing here relates them, so timePlayed may exceed songDuration.
     */
    private long timeStarted, timePlayed, songDuration;
    private String musicPlayer;

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getMusicPlayer() {
        return musicPlayer;
    }

    public long getSongDuration() {
        return songDuration;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public long getTimeStarted() {
        return timeStarted;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setMusicPlayer(String musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    public void setSongDuration(long songDuration) {
        this.songDuration = songDuration;
    }

    public void setTimePlayed(long timePlayed) {
        this.timePlayed = timePlayed;
    }

    public void setTimeStarted(long timeStarted) {
        this.timeStarted = timeStarted;
    }

    /**
     * All setters store the value as given, including null, with no validation.
     */
    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

}
