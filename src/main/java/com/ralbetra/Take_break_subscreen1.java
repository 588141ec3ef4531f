/*
 * Chat-style take-a-break screen. It shows a fixed result message with two tappable phrases, a
 * text box whose send icon appends typed messages as bubbles, and a toolbar menu that opens a
 * pop-up panel. The hastext flag links the text watcher to the send button: the watcher switches
 * the icon and the flag, and the button posts only while the flag is set. After each post, the
 * scroll view is scrolled to the bottom inside a posted runnable, so the new row has been laid out
 * first.
 */
package com.ralbetra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.michael.easydialog.EasyDialog;

public class Take_break_subscreen1 extends AppCompatActivity {


    Toolbar toolbar;
    TextView txt_header_below,txt_user,txt_lightcrack,txt_watch,txt_sad,txt_thumb,challenge,txt_cross;
    public EditText ed_takebreak;
    public ImageView iv_send;
    public LinearLayout linearLayout_message;
    LinearLayout ll_scroll;
    public ScrollView scrollview;
    /**
     * Tracks whether the text box is non-empty. Every text change updates it, and it starts false.
     */
    public boolean hastext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takebreak_subscreen1);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TAKE A BREAK");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scrollview= (ScrollView) findViewById(R.id.scrollView);
        ll_scroll= (LinearLayout) findViewById(R.id.ll_scroll);
        challenge= (TextView) findViewById(R.id.challenge);

        linearLayout_message = (LinearLayout) findViewById(R.id.container);

        // LinkMovementMethod is what passes taps to ClickableSpans; without it the links are drawn
        // but do not react.
        challenge.setMovementMethod(LinkMovementMethod.getInstance());
        challenge.setMovementMethod(LinkMovementMethod.getInstance());



        // The span offsets below are fixed character indexes into this exact text, so changing the
        // wording moves or breaks the links.
        String mystring = "Sunday 19:35 A completed the challenge just in time :)\n\nHe Disconnected for 3hr and 20mins.Better luck next time! Challenge again? ";

        SpannableStringBuilder mySpannable = new SpannableStringBuilder(mystring);
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Take_break_subscreen1.this, ResultScreenActivity.class)
                        .putExtra("callid", 1)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        ClickableSpan myClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(Take_break_subscreen1.this, Take_breakActivity.class)
                        .putExtra("callid", 2)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };


        // Offsets 15 to 38 (end exclusive) cover "completed the challenge": "completed" starts at
        // 15 and the space at 38 is left out. Tapping it opens ResultScreenActivity with callid 1.
        String mystring1 = mystring.substring(15,38); // text covered by the first link
         mySpannable.setSpan(myClickableSpan,15,38, 0);
        // Offsets 114 to 130 cover "Challenge again?": "Challenge" starts at 114 and the "?" sits
        // at 129. Tapping it opens Take_breakActivity with callid 2.
        String mystring2 = mystring.substring(114,130); // text covered by the second link
        mySpannable.setSpan(myClickableSpan2,114,130, 0);


        // SPANNABLE keeps the clickable spans attached to the text once it is set.
        challenge.setText(mySpannable, TextView.BufferType.SPANNABLE);
        challenge.setLinkTextColor(getResources().getColor(R.color.dark_green));



        ed_takebreak = (EditText) findViewById(R.id.ed_takebreak);



        txt_header_below = (TextView) findViewById(R.id.txt_header_below);
        txt_user = (TextView) findViewById(R.id.txt_user);
        txt_lightcrack = (TextView) findViewById(R.id.txt_lightcrack);
        txt_watch = (TextView) findViewById(R.id.txt_watch);
        txt_sad = (TextView) findViewById(R.id.txt_sad);
        txt_thumb = (TextView) findViewById(R.id.txt_thumb);
        txt_cross = (TextView) findViewById(R.id.txt_cross);
        challenge = (TextView) findViewById(R.id.challenge);
        final String counter = ed_takebreak.getText().toString();

        iv_send = (ImageView) findViewById(R.id.iv_send);



        // Opens the screen scrolled to the newest part of the conversation.
        scrollview.post(new Runnable() {
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        ed_takebreak.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Runs on every edit. The first character sets the flag and the active icon, and
                // deleting the last one restores the idle icon. The setText("") after sending also
                // comes here with length 0, so the icon resets.
                if(s.length()>0)
                {
                    hastext = true;
                    iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_send_active));

                }
                else
                {
                    hastext = false;
                      iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_send));

                }
            }
        });



       iv_send.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // With an empty box only a toast appears and nothing is added.
               if (hastext)
               {


                   View view = null;

                   LayoutInflater vi =
                           (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                   // Inflating with a null root gives a detached row; addView below gives it the
                   // container's default layout params.
                   view = vi.inflate(R.layout.item_text, null);
                   TextView text = (TextView) view.findViewById(R.id.text);

                   // The text is copied into the bubble before the box is cleared; clearing first
                   // would post an empty bubble.
                   text.setText(ed_takebreak.getText().toString());
                   ed_takebreak.setText("");
                   linearLayout_message.addView(view);
                   // Lets a long message scroll inside its own bubble.
                   text.setMovementMethod(new ScrollingMovementMethod());
                   scrollview.post(new Runnable() {
                       public void run() {
                           scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                       }
                   });
               }
               else {
                   Toast.makeText(Take_break_subscreen1.this, "pleas1e enter message ", Toast.LENGTH_SHORT).show();
               }
           }
       });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_break_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Opens an EasyDialog panel below the menu item's view in the toolbar, filled from
            // dialog_take_break_subscreen.
            case R.id.action_menu:
                try {

                    LayoutInflater inflator = getLayoutInflater();

                    View detailview = inflator.inflate(R.layout.dialog_take_break_subscreen, null);

                    View targetCom = findViewById(R.id.action_menu);

                    EasyDialog pullUpDialog = new EasyDialog(this);



                    if (detailview != null) {
                        pullUpDialog.setLayout(detailview);
                    }
                    pullUpDialog.setGravity(EasyDialog.GRAVITY_BOTTOM);

                    pullUpDialog.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    pullUpDialog.setLocationByAttachedView(targetCom);
                    // The panel slides in along X from an offset of 400 to 0 over 350 ms, and
                    // slides out the reverse way.
                    pullUpDialog.setAnimationTranslationShow(EasyDialog.DIRECTION_X, 350, 400.0F, 0.0F);
                    pullUpDialog.setAnimationTranslationDismiss(EasyDialog.DIRECTION_X, 350, 0.0F, 400.0F);
                    pullUpDialog.setTouchOutsideDismiss(true);
                    pullUpDialog.setMatchParent(false);
                    pullUpDialog.setMarginLeftAndRight(0, 10);
                    pullUpDialog.setOutsideColor(getResources().getColor(R.color.transparent));

                    pullUpDialog.show();

                    // The listener is attached after show(). This row opens ResultScreenActivity
                    // without the callid extra that the first text link sends.
                    LinearLayout ll_moreresult = (LinearLayout) detailview.findViewById(R.id.ll_moreresult);
                    ll_moreresult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Take_break_subscreen1.this, ResultScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                            startActivity(intent);

                        }
                    });
                } catch (Exception e) {
                    // Any failure while building the panel is only printed, and the menu item
                    // still counts as handled.
                    e.printStackTrace();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
