/*
 * Shows the read-up intro with a "READ UP" toolbar. Its start button opens Challengesnameactivity
 * carrying the "readup" extra, and the up arrow acts as Back.
 */
package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Intro screen of the read-up challenge, the fourth tile of ChallangescreenFragment. "Start" opens
 * the participant screen with the "readup" extra.
 */
public class Read_Upactivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_up);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("READ UP");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The view with id btn_start in activity_read_up must be a Button, or this cast throws.
        Button btnStart = (Button) findViewById(R.id.btn_start);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Read_Upactivity.this, Challengesnameactivity.class);
                // CLEAR_TOP closes any activities above an existing Challengesnameactivity in the
                // task before delivering this intent, so pressing start again does not pile
                // another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Key and value are the same string, as Challengesnameactivity expects.
                intent.putExtra("readup", "readup");
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as Back and returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
