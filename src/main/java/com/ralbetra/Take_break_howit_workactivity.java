/*
 * Static how-it-works screen. It sets the layout and toolbar title, stores the layout's text views
 * in fields without changing them, and treats the up arrow as Back.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Take_break_howit_workactivity extends AppCompatActivity {

    public Toolbar toolbar;
     /**
      * Package-private references to the text views in the layout; nothing in this class writes to
      * them.
      */
     TextView take_ch_header,what_else_content,what_else_header,title_header,howit_header,how_content_1,how_content_2,how_content_3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_break_how_it_work);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("HOW IT WORKS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        take_ch_header= (TextView) findViewById(R.id.take_ch_header);
        title_header= (TextView) findViewById(R.id.txt_take_challange);
        howit_header= (TextView) findViewById(R.id.txt_howitworks_header);
        how_content_1= (TextView) findViewById(R.id.txt_howitwork_1);
        how_content_2= (TextView) findViewById(R.id.txt_howitwork_2);
        how_content_3= (TextView) findViewById(R.id.txt_howitwork_3);
        what_else_content= (TextView) findViewById(R.id.txt_what_else_content);
        what_else_header= (TextView) findViewById(R.id.txt_what_else_header);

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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
