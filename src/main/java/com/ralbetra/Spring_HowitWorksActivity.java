/*
 * Shows a static explanation screen, with its text taken from the layout and a toolbar titled "HOW
 * IT WORKS". The up arrow in the toolbar acts as the back button.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * This class shows how it work activity
 */
public class Spring_HowitWorksActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spring_activity_how_it_works);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; called
        // earlier it would return null and this line would throw.
        getSupportActionBar().setTitle("HOW IT WORKS");
        TextView spring_ch_header = (TextView) findViewById(R.id.spring_ch_header);
        TextView spring_ch_text = (TextView) findViewById(R.id.spring_ch_text);
        TextView spring_howitwork = (TextView) findViewById(R.id.spring_howitwork);
        TextView spring_howitwork1 = (TextView) findViewById(R.id.spring_howitworktext1);
        TextView spring_howitwork2 = (TextView) findViewById(R.id.spring_howitworktext2);
        TextView spring_howitwork3 = (TextView) findViewById(R.id.spring_howitworktext3);
        TextView spring_whatelse_header = (TextView) findViewById(R.id.spring_whatelse_header);
        TextView spring_whatelse_text = (TextView) findViewById(R.id.spring_whatelse_text);

        // Shows the up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow returns to whatever screen opened this one, rather than a fixed parent.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
