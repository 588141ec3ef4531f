/*
 * Explains the browser permission steps and offers a button that opens the system accessibility
 * settings. Each time the screen comes to the foreground, onResume asks
 * CustomMethods.isAccessibilityServiceEnabled and closes the screen once it reports true. So a
 * user who enables the service in settings and returns lands back on the previous screen. The
 * toolbar's up arrow acts as back.
 */
package com.ralbetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.util.CustomMethods;

public class BrowserPermissionInstructionsActivity extends AppCompatActivity {

    /**
     * Set in onCreate; used as the Context for starting settings and as the source of the
     * application context in onResume.
     */
    public Activity act;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_permission_instructions);
        act = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("BROWSER PERMISSION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView dataTextView = (TextView) findViewById(R.id.dataMessageTextView);
        TextView permissionsDataTextView = (TextView) findViewById(R.id.browserPermissionsDataMessageTextView);
        TextView stepsTextView = (TextView) findViewById(R.id.stepsMessageTextView);
        TextView stepsFirstTextView = (TextView) findViewById(R.id.browserPermissionsStepsFirstMessageTextView);
        TextView stepsSecondTextView = (TextView) findViewById(R.id.browserPermissionsStepsSecondMessageTextView);

        Button viewAccessibilityButton = (Button) findViewById(R.id.browserPermissionsButton);
        viewAccessibilityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system list of accessibility services, where the user turns the
                // service on; nothing here waits for a result, since the check happens on return
                // in onResume.
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                act.startActivity(intent);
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
    public void onResume() {
        // Nothing left to explain once the permission has been granted
        if (CustomMethods.isAccessibilityServiceEnabled(act.getApplicationContext())) {
            this.finish();
        }
        super.onResume();
    }
}
