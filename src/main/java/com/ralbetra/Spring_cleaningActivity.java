/*
 * Shows the spring cleaning intro screen with a titled toolbar and an up arrow that goes back. The
 * start button opens Challengesnameactivity, tagging the intent with a "spring" extra. Tapping the
 * how-it-works text opens Spring_HowitWorksActivity.
 */
package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * This class makes spring cleaning Activity
 */
public class Spring_cleaningActivity  extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView howItWorks;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_cleaning);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists only after setSupportActionBar on the line above.
        getSupportActionBar().setTitle("SPRING CLEANING ");

        TextView txt_springdetail = (TextView) findViewById(R.id.txt_springdetail);
        TextView txt_spring_challenges = (TextView) findViewById(R.id.txt_spring_break);
        howItWorks= (TextView)findViewById(R.id.txt_how_it_work);
        Button btn_start = (Button) findViewById(R.id.btn_start);
        Button btn_start_tomorrow = (Button) findViewById(R.id.btn_start_tomorrow);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Spring_cleaningActivity.this, Challengesnameactivity.class);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Both the key and the value are "spring"; the receiving activity can check this
                // key to know it was opened from here.
                intent.putExtra("spring","spring");
                startActivity(intent);

            }
        });

        howItWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Spring_cleaningActivity.this,Spring_HowitWorksActivity.class);
                // Uses the same flags as the start button, so reopening the explanation page
                // clears anything stacked above an existing copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

            }
        });

        // Enables the up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves exactly like the system back button here.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
