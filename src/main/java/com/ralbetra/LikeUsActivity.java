/*
 * Shows a screen with a "LIKE US" toolbar and a rate button that opens the app's store listing,
 * found by the running package name. The toolbar's up arrow behaves like Back.
 */
package com.ralbetra;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * "Like us" screen, opened from the like item of AboutUsActivity's menu: asks the user to rate the
 * app and opens its store page, the same way RateAppDialogListener does.
 */
public class LikeUsActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_us);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("LIKE US");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button rateButton = (Button) findViewById(R.id.rate_button);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: URI opens the Play Store app; without one the web page opens.
                try {
                    // getPackageName() builds the listing id from whatever package is running, so
                    // a changed application id needs no edit here.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught. If nothing handles the https link
                    // either, this second startActivity throws out of onClick.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; routing it to onBackPressed
        // closes the screen the same way Back does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
