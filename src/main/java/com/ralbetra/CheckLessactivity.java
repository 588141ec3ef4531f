/*
 * Intro screen for the Check Less challenge. The start button opens Challengesnameactivity with
 * the "checkless" extra, which gives that screen the CHECK LESS title and routes its send action
 * to the Check Less sub-screen. Tapping the how-it-works text opens the matching explanation
 * screen. The up arrow goes back.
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

public class CheckLessactivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView howitworks;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_less);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CHECK LESS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Button startnext=(Button)findViewById(R.id.btn_start);
        Button startnexttomorrow=(Button)findViewById(R.id.btn_start_tomorrow);
        howitworks=(TextView)findViewById(R.id.txt_how_it_work);
        TextView break_time=(TextView)findViewById(R.id.txt_checkless_break);
        TextView description=(TextView)findViewById(R.id.txt_checklessdetail);

        startnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key and the value are both "checkless" because Challengesnameactivity reads
                // that key and compares its value, ignoring case, with the same word.
                Intent istart = new Intent(CheckLessactivity.this, Challengesnameactivity.class);
                istart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                istart.putExtra("checkless","checkless");
                startActivity(istart);

            }
        });
        howitworks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP returns to an existing instance of the how-it-works screen, if one is
                // in the task, rather than stacking another on top of it.
                Intent istart = new Intent(CheckLessactivity.this, Check_less_how_it_works_activity.class);
                istart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(istart);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
