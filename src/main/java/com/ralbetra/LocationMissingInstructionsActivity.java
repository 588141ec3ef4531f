/*
 * Shows a screen telling the user their location data is stale. The "Days" intent extra is turned
 * into the heading text and the label of the first radio option. Three radio options switch
 * between two message-and-button pairs. The first two options show a button that goes back through
 * onBackPressed. The third shows a button that opens HelpSettingsActivity with contact extras and
 * then closes this screen. The toolbar's up arrow also routes through onBackPressed, handled in
 * onOptionsItemSelected.
 */
package com.ralbetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class LocationMissingInstructionsActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous click listeners below can pass it as the Context for
     * the Intent they build.
     */
    public Activity activity;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_missing_instructions);
        activity = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("LOCATION DATA IS OLD");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // GET DAYS NO LOCATION
        int days = -1;
        // getIntExtra yields -1 when "Days" is absent. The catch also falls back to -1, so days is
        // -1 whenever no usable value arrives.
        try { days = getIntent().getIntExtra("Days", -1); } catch (Exception e) { days = -1; }
        String firstLabel;
        String secondLabel;
        // Both -1 (no value) and Integer.MAX_VALUE are treated as an unknown age, so the labels
        // leave out the number. For example, days = 3 gives "Looks like your location data usage
        // is 3 day(s) old." instead.
        if(days == -1 || days == Integer.MAX_VALUE) {
            firstLabel = "Looks like your location data usage is old.";
            secondLabel = "You have not visited any place in the last day(s)";
        }
        else {
            firstLabel = "Looks like your location data usage is " + days + " day(s) old.";
            secondLabel = "You have not visited any place in the last " + days + " day(s)";
        }
        // TEXTVIEWS
        final TextView locationMissingMessage = findViewById(R.id.locationMissingMessageTextView);
        final TextView locationMissingReason = findViewById(R.id.locationMissingReasonTextView);
        locationMissingMessage.setText(firstLabel);

        // RADIO BUTTONS
        final RadioButton firstRadioButton = findViewById(R.id.firstRadioButton);
        final RadioButton secondRadioButton = findViewById(R.id.secondRadioButton);
        final RadioButton thirdRadioButton = findViewById(R.id.thirdRadioButton);
        // The first radio option carries the day-count sentence built above, so its label changes
        // with the extra while the other options keep their layout text.
        firstRadioButton.setText(secondLabel);

        // MESSAGES, BUTTON
        final TextView locationMissingFirstMessage = findViewById(R.id.locationMissingFirstMessageTextView);
        final TextView locationMissingThirdMessage = findViewById(R.id.locationMissingThirdMessageTextView);
        final Button locationMissingFirstButton = findViewById(R.id.locationMissingFirstButton);

        // FIRST BUTTON EVENTS
        locationMissingFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BACK
                onBackPressed();
            }
        });

        // THIRD BUTTON
        final Button locationMissingThirdButton = findViewById(R.id.locationMissingThirdButton);
        // THIRD BUTTON EVENTS
        locationMissingThirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(activity, HelpSettingsActivity.class);
                // NEW_TASK with CLEAR_TOP means that if HelpSettingsActivity already sits in the
                // task, the activities above it are cleared and it is brought forward.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("Contact", true);
                // The help screen receives the full message text rather than a resource id,
                // resolved here from this activity's resources.
                i.putExtra("Message", getResources().getString(R.string.location_missing_help_message));
                startActivity(i);
                // Finishing after startActivity drops this screen from the back stack, so backing
                // out of the help screen does not land here again.
                finish();
            }
        });

        // RADIO GROUP
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The view for checkedId is looked up again only to read its checked state. The
                // visibility changes below run only when that state is true.
                boolean checked = ((RadioButton) radioGroup.findViewById(checkedId)).isChecked();
                switch(checkedId) {
                    // The first and second options lead to the same state: the third pair is
                    // hidden and the back message and button are shown.
                    case R.id.firstRadioButton:
                        if (checked) {
                            locationMissingThirdMessage.setVisibility(View.GONE);
                            locationMissingThirdButton.setVisibility(View.GONE);
                            locationMissingFirstMessage.setVisibility(View.VISIBLE);
                            locationMissingFirstButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.secondRadioButton:
                        if (checked) {
                            locationMissingThirdMessage.setVisibility(View.GONE);
                            locationMissingThirdButton.setVisibility(View.GONE);
                            locationMissingFirstMessage.setVisibility(View.VISIBLE);
                            locationMissingFirstButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The third option is the inverse: the back pair is hidden and the help
                    // message and button are shown.
                    case R.id.thirdRadioButton:
                        if (checked) {
                            locationMissingFirstMessage.setVisibility(View.GONE);
                            locationMissingFirstButton.setVisibility(View.GONE);
                            locationMissingThirdMessage.setVisibility(View.VISIBLE);
                            locationMissingThirdButton.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow reports android.R.id.home. It goes back like the first button
            // and returns true, so super is not consulted.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
