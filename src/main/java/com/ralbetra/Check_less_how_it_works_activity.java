/*
 * Static "HOW IT WORKS" page for the Check Less challenge. It inflates its layout and sets the
 * toolbar title and up arrow. The TextViews it looks up are never changed, so everything shown
 * comes from the layout. The up arrow behaves like the back key.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Check_less_how_it_works_activity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkless_how_it_works_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("HOW IT WORKS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView header=(TextView)findViewById(R.id.check_che_header);
        TextView checkless_text=(TextView)findViewById(R.id.txt_ch_text);
        TextView howitworkheader=(TextView)findViewById(R.id.txt_header_howowrk);
        TextView howitwork1=(TextView)findViewById(R.id.txt_how_work_1);
        TextView howitwork2=(TextView)findViewById(R.id.txt_how_work_2);
        TextView howitwork3=(TextView)findViewById(R.id.txt_how_work_3);
        TextView whatelse_header=(TextView)findViewById(R.id.txt_header_whatelse);
        TextView whatelse_description=(TextView)findViewById(R.id.txt_whatelse_text);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow arrives as android.R.id.home and is handled as a back press; other
            // items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
