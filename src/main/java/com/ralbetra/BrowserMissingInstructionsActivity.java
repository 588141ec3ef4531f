/*
 * Shows why the app's browsing data looks stale, with the wording built from an optional "Days"
 * int extra on the launching intent. A radio group lists three possible reasons. Its check
 * listener shows only the message and button for the chosen reason and hides the other two pairs.
 * The first two buttons and the toolbar's up arrow go back. The third opens HelpSettingsActivity
 * with a contact flag and a help message, then finishes this screen.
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

public class BrowserMissingInstructionsActivity extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous click listener can pass it as the Context of the help
     * intent; it is set in onCreate and is null before then.
     */
    public Activity act;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_missing_instructions);
        act = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("BROWSER DATA IS OLD");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String messageToBePrinted = "Looks like your browsing data usage is old.";
        String reasonToBePrinted = "You have not been browsing on your phone in the last day(s)";
        int daysNumber;
        try {
            // getIntExtra returns the -1 default when "Days" is absent, and the catch maps any
            // failure reading the extras to the same -1.
            daysNumber = getIntent().getIntExtra("Days", -1);
        } catch (Exception e) {
            daysNumber = -1;
        }
        // Both -1 and Integer.MAX_VALUE keep the generic wording; any other value is inserted as
        // is, so Days=3 gives "Looks like your browsing data usage is 3 day(s) old." and Days=0
        // gives "0 day(s) old."
        if (daysNumber != Integer.MAX_VALUE && daysNumber != -1) {
            messageToBePrinted = "Looks like your browsing data usage is "+daysNumber+" day(s) old.";
            reasonToBePrinted = "You have not been browsing on your phone in the last "+daysNumber+" day(s)";
        }

        TextView browserMissingMessageTextView = (TextView) this.findViewById(R.id.browserMissingMessageTextView);
        browserMissingMessageTextView.setText(messageToBePrinted);
        TextView browserMissingReasonTextView = (TextView) findViewById(R.id.browserMissingReasonTextView);
        RadioButton firstRadioButton = findViewById(R.id.firstRadioButton);
        RadioButton secondRadioButton = findViewById(R.id.secondRadioButton);
        // Only the second reason's radio label carries the day count; the first and third labels
        // keep their layout text.
        secondRadioButton.setText(reasonToBePrinted);
        RadioButton thirdRadioButton = findViewById(R.id.thirdRadioButton);
        // These three message views and the three buttons are captured by the radio listener
        // below, which toggles them as matched pairs.
        TextView browserMissingFirstMessageTextView = (TextView) findViewById(R.id.browserMissingFirstMessageTextView);
        TextView browserMissingSecondMessageTextView = (TextView) findViewById(R.id.browserMissingSecondMessageTextView);
        TextView browserMissingThirdMessageTextView = (TextView) findViewById(R.id.browserMissingThirdMessageTextView);
        Button browserMissingFirstButton = (Button) findViewById(R.id.browserMissingFirstButton);
        browserMissingFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button browserMissingSecondButton = (Button) findViewById(R.id.browserMissingSecondButton);
        browserMissingSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button browserMissingThirdButton = (Button) findViewById(R.id.browserMissingThirdButton);
        browserMissingThirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP means that if HelpSettingsActivity already exists in the task, the
                // activities above it are closed and that instance gets the intent.
                Intent i = new Intent(act, HelpSettingsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("Contact", true);
                i.putExtra("Message", getResources().getString(R.string.browser_missing_help_message));
                startActivity(i);
                // Finishing here keeps this screen from reappearing when the user goes back from
                // the help screen.
                finish();
            }
        });

        // Show only the message and button that belong to the selected reason
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // checkedId is the view id of the newly checked button within the group.
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                boolean radioButtonIsChecked = radioButton.isChecked();
                // Each case hides the other two message/button pairs before showing its own, so
                // after any selection exactly one pair is visible; what shows before the first
                // selection comes from the layout.
                switch(checkedId) {
                    case R.id.firstRadioButton:
                        if (radioButtonIsChecked) {
                            browserMissingThirdMessageTextView.setVisibility(View.GONE);
                            browserMissingThirdButton.setVisibility(View.GONE);
                            browserMissingSecondMessageTextView.setVisibility(View.GONE);
                            browserMissingSecondButton.setVisibility(View.GONE);
                            browserMissingFirstMessageTextView.setVisibility(View.VISIBLE);
                            browserMissingFirstButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.secondRadioButton:
                        if (radioButtonIsChecked) {
                            browserMissingFirstMessageTextView.setVisibility(View.GONE);
                            browserMissingFirstButton.setVisibility(View.GONE);
                            browserMissingThirdMessageTextView.setVisibility(View.GONE);
                            browserMissingThirdButton.setVisibility(View.GONE);
                            browserMissingSecondMessageTextView.setVisibility(View.VISIBLE);
                            browserMissingSecondButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.thirdRadioButton:
                        if (radioButtonIsChecked) {
                            browserMissingFirstMessageTextView.setVisibility(View.GONE);
                            browserMissingFirstButton.setVisibility(View.GONE);
                            browserMissingSecondMessageTextView.setVisibility(View.GONE);
                            browserMissingSecondButton.setVisibility(View.GONE);
                            browserMissingThirdMessageTextView.setVisibility(View.VISIBLE);
                            browserMissingThirdButton.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow reports android.R.id.home and is handled like the back key;
            // other items fall through to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onResume() {

        super.onResume();

    }
}
