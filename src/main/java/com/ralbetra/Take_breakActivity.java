/*
 * Entry screen for the take-a-break feature, with a toolbar, a start button and a how-it-works
 * link. Start opens Challengesnameactivity with a takebreak extra, and the link opens the
 * explanation screen. Both launches use CLEAR_TOP together with NEW_TASK. The up arrow behaves
 * like Back.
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

public class Take_breakActivity  extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView howItWorks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_break);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TAKE A BREAK ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Button btnstart = (Button)findViewById(R.id.btn_start);
        Button btn_tomorrow = (Button)findViewById(R.id.btn_start_tomorrow);
        TextView txtdetail = (TextView)findViewById(R.id.txt_breakdetail);
        TextView txttake = (TextView)findViewById(R.id.txt_take_break);
        // Kept as a field because its click listener is attached later; the other views here are
        // local.
        howItWorks = (TextView)findViewById(R.id.txt_how_it_work);

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Take_breakActivity.this, Challengesnameactivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra's key and value are both "takebreak", so the receiver can test either
                // whether it is present or what it holds.
                intent.putExtra("takebreak", "takebreak");

                startActivity(intent);

            }
        });

        howItWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Take_breakActivity.this, Take_break_howit_workactivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
