/*
 * Shows a result screen with a "RESULT" toolbar and tints the result time text dark green through
 * CommonUtils. The up arrow acts as Back.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.text.CommonUtils;

/**
 * Result of a take-a-break challenge, opened from Take_break_subscreen1 (its "completed the
 * challenge" link and its pop-up menu). The result text comes from the layout; the time is shown
 * in the app's green.
 */
public class ResultScreenActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_screen);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("RESULT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView resultTime = (TextView) findViewById(R.id.txt_result_time);
        // Only the colour is set here. The text stays as the layout defines it, so txt_result_time
        // must exist in activity_result_screen.
        CommonUtils.setTextViewColor(this, R.color.dark_green, resultTime);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as Back, returning to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
