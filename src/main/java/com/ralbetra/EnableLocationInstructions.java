/*
 * Instruction screen that sends the user to the system location settings and closes itself once
 * location is on. The button opens the settings screen. Each time the screen resumes, it asks
 * CustomMethods.isLocationEnabled and finishes when that reports true, so it also closes at once
 * if location was already enabled.
 */
package com.ralbetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.util.CustomMethods;

public class EnableLocationInstructions extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and passed to the location check in onResume.
     */
    public Activity activity;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enable_location_instructions);
        activity = this;
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TURN LOCATION ON");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView locationMessageTextView = findViewById(R.id.locationEnableHeadMessageTextView);
        final TextView dataMessage = findViewById(R.id.dataMessageTextView);
        final TextView locationEnableDataMessageTextView = findViewById(R.id.locationEnableDataMessageTextView);
        final TextView stepsMessage = findViewById(R.id.stepsMessageTextView);
        final TextView locationStepsTextView = findViewById(R.id.locationEnableStepsMessageTextView);


        final Button enableLocationButton = findViewById(R.id.enableLocationButton);

        // Opens the system screen for location sources; this activity stays underneath, so
        // returning from settings triggers onResume.
        enableLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * The toolbar's up arrow behaves like back; any other item gets the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * onCreate always runs before the first onResume, so activity is already set when the location
     * check uses it.
     */
    @Override
    public void onResume() {
        // Close once location has been turned on in the settings
        if(CustomMethods.isLocationEnabled(activity)) {
            this.finish();
        }
        super.onResume();
    }


}
