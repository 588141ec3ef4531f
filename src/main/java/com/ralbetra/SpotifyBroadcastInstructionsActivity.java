/*
 * An instruction screen with a toolbar and one button. The toolbar's up arrow behaves like the
 * back key, and the button hands its work to SpotifyBroadcastClickListener, which gets this
 * activity. context and preferences are set in onCreate and are not read again in this class.
 */
package com.ralbetra;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.sharedpreferences.SharedPrefrence;

import app.listeners.SpotifyBroadcastClickListener;

/**
 * Explains how to turn on Spotify's "Device Broadcast Status", without which Spotify sends none of
 * the playback broadcasts MusicReceiver listens to. The button opens Spotify
 * (SpotifyBroadcastClickListener), which also stores "SpotifyBroadcastStatusEnabled".
 */
public class SpotifyBroadcastInstructionsActivity extends AppCompatActivity {

    public Context context;
    public SharedPrefrence preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotify_broadcast_instructions);
        context = this;
        preferences = new SharedPrefrence(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // getSupportActionBar returns this toolbar only after this call, so the title and up-arrow
        // lines must come after it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SPOTIFY BROADCAST");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button spotifyButton = findViewById(R.id.spotifyButton);
        spotifyButton.setOnClickListener(new SpotifyBroadcastClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it is treated as a back press and
        // consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
