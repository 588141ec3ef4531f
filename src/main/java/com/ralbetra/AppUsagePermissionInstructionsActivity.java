package com.ralbetra;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.util.CustomMethods;

public class AppUsagePermissionInstructionsActivity extends AppCompatActivity {

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_usage_permission_instructions);

        // Kept as a field because inside the click listener below, this refers to the listener
        // rather than the activity.
        this.activity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setTitle("USAGE PERMISSION");

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView dataMessageTextView = (TextView) findViewById(R.id.dataMessageTextView);

        TextView appsPermissionDataMessageTextView = (TextView) findViewById(R.id.appsPermissionDataMessageTextView);

        TextView stepsMessageTextView = (TextView) findViewById(R.id.stepsMessageTextView);

        TextView appsPermissionStepsMessageTextView = (TextView) findViewById(R.id.appsPermissionStepsMessageTextView);

        Button appButton = (Button) findViewById(R.id.appButton);
        appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outcome is not checked here; onResume sees it when the user comes back from
                // settings.
                CustomMethods.openUsageAccessSettings(activity);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // onResume also runs on return from settings. Once hasUsageStatsPermission reports true,
        // this screen finishes and the screen beneath it reappears.
        if (CustomMethods.hasUsageStatsPermission(this.activity)) {
            finish();
        }
        super.onResume();
    }
}
