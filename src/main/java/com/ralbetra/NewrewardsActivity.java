/*
 * Shows a rewards screen with two image toggles sharing one click handler. Each tap flips that
 * toggle's boolean and swaps its picture between btn_yes and btn_no. Only a change from unselected
 * to selected also opens a thanks dialog. The flags live only in fields initialised to false, so a
 * recreated activity starts with both unselected while the images show whatever the layout
 * defines.
 */
package com.ralbetra;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class NewrewardsActivity extends AppCompatActivity implements View.OnClickListener{

    public Toolbar toolbar;

    public ImageView flag1ImageView,flag2ImageView;
    /**
     * Track whether each toggle currently shows btn_yes. Each flag is read before its image is
     * swapped, so it must stay in step with the drawable.
     */
    public boolean flag1Selected=false,flag2Selected=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rewardscreen);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("NEW REWARDS ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        flag1ImageView = (ImageView)findViewById(R.id.btn_flag1);
        flag2ImageView = (ImageView)findViewById(R.id.btn_flag2);

       // The activity itself is the listener for both images, and onClick tells them apart by view
       // id.
       flag1ImageView.setOnClickListener(this);
        flag2ImageView.setOnClickListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a one-button dialog: the title is "Thanks!" and the message comes from the strdia
     * string resource. Its neutral OK button only dismisses it. A new dialog is created on every
     * call.
     */
    public void showThanksDialog(){

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Thanks!");
        String message = getResources().getString(R.string.strdia);
        alertDialog.setMessage(message);

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", onClickListener);

        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_flag1:

                // true → false: shows btn_no and clears the flag with no dialog.
                if(flag1Selected){
                    flag1ImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_no));
                    flag1Selected = false;
                }else {
                    // false → true: shows btn_yes, sets the flag and thanks the user. Tapping
                    // twice therefore yields one dialog per selection, never one per deselection.
                    flag1ImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_yes));
                    flag1Selected = true;
                    showThanksDialog();
                }
                break;

            case R.id.btn_flag2:

                // Same toggle for the second image, with its own flag, so the two choices never
                // affect each other.
                if(flag2Selected){
                    flag2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_no));
                    flag2Selected = false;

                }else {
                    flag2ImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_yes));
                    flag2Selected = true;
                    showThanksDialog();

                }

                break;

        }
    }
}
