package com.ralbetra.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralbetra.database.MusicDatabaseModel;
import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.models.MusicModel;

/**
 * Hears the music players' meta/play-state broadcasts registered in RalbeTraApplication. When a
 * track starts playing it inserts a table_music_data row (time_played 0); when that track stops or
 * another one starts, it stores the time played through updateMusicTimePlayed.
 */
public class MusicReceiver extends BroadcastReceiver {

    /**
     * The track now playing, or null. One receiver is registered for the life of the process.
     */
    public MusicModel current;

    public String track, artist, album;
    public long duration;
    public boolean playing;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Metadata and play state may come in separate broadcasts, so the last known values stay.
        if (intent.hasExtra("track")) {
            track = intent.getStringExtra("track");
            artist = intent.getStringExtra("artist");
            album = intent.getStringExtra("album");
            duration = readLong(intent.getExtras(), intent.hasExtra("duration") ? "duration" : "length");
        }
        playing = intent.getBooleanExtra("playing", playing);
        // The player is the action without its last part, e.g. "com.spotify.music".
        String player = action.substring(0, action.lastIndexOf('.'));

        PoYDatabaseRepository repository = new PoYDatabaseRepository(context);
        long now = System.currentTimeMillis();
        if (current != null && (!playing || !same(current, player))) {
            repository.dao.updateMusicTimePlayed(now - current.getTimeStarted(), current.getTimeStarted());
            current = null;
        }
        if (current == null && playing && track != null) {
            current = new MusicModel();
            current.setTrackName(track);
            current.setArtistName(artist == null ? "" : artist);
            current.setAlbumName(album == null ? "" : album);
            current.setMusicPlayer(player);
            current.setSongDuration(duration);
            current.setTimeStarted(now);

            // The insert adapter binds album_name<-albumName, track_name<-trackName, music_player<-musicPlayer,
            // artist_name<-artistName, song_duration<-songDuration, time_started<-timeStarted,
            // time_played<-timePlayed.
            MusicDatabaseModel model = new MusicDatabaseModel();
            model.albumName = current.getAlbumName();
            model.trackName = current.getTrackName();
            model.musicPlayer = current.getMusicPlayer();
            model.artistName = current.getArtistName();
            model.songDuration = current.getSongDuration();
            model.timeStarted = current.getTimeStarted();
            model.timePlayed = 0L;
            PoYDao_Impl impl = (PoYDao_Impl) repository.dao;
            impl.__db.beginTransaction();
            try {
                impl.__insertionAdapterOfMusicDatabaseModel.insert(model);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }
        }
    }

    private boolean same(MusicModel model, String player) {
        return model.getTrackName().equals(track) && model.getMusicPlayer().equals(player);
    }

    /**
     * Players send the length as an int or a long.
     */
    private static long readLong(Bundle extras, String key) {
        Object value = extras == null ? null : extras.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
