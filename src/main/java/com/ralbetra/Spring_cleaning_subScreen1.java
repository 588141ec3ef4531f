/*
 * Runs a chat-style screen where typed messages are added as rows to a scrolling list. A text
 * watcher keeps canSend and the send icon in line with whether the input is empty. Tapping send
 * then either appends the text as a new row and scrolls to the bottom, or shows a toast when there
 * is nothing to send. Sent messages live only in the view hierarchy.
 */
package com.ralbetra;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

/**
 * This class shows spring cleaning subScreens
 */
public class Spring_cleaning_subScreen1 extends AppCompatActivity {
    public Toolbar toolbar;
    public EditText messageInput;
    public ImageView sendButton;
    public LinearLayout messageContainer;
    public ScrollView scrollView;
    /**
     * True exactly while the input holds at least one character; onTextChanged is the only place
     * that sets it.
     */
    public boolean canSend;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_cleaning_subscreen);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SPRING CLEANING ");
        messageInput = (EditText) findViewById(R.id.ed_spring);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        messageContainer = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
       TextView txt_spring_header=(TextView)findViewById(R.id.txt_spring_header);
       TextView txt_spring_subheader=(TextView)findViewById(R.id.txt_spring_subheader);
       TextView txt_user_red=(TextView)findViewById(R.id.txt_user_red);
       TextView txt_user_green=(TextView)findViewById(R.id.txt_user_green);
       TextView txt_user_delete=(TextView)findViewById(R.id.txt_user_delete);
       TextView txt_user_watch=(TextView)findViewById(R.id.txt_user_watch);
       TextView txt_user_delete_1=(TextView)findViewById(R.id.txt_user_delete_1);
       TextView txt_happy=(TextView)findViewById(R.id.txt_happy);
        // fullScroll is posted so it runs after the first layout pass; called directly, the scroll
        // view has no measured content yet and would not move.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enable sending while the input holds any text
                if (s.length() > 0) {
                    canSend = true;
                    // Switches to the active icon on every keystroke that leaves text, not only on
                    // the change from empty.
                    sendButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_send_active));
                } else {
                    canSend = false;
                    sendButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_input_send));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on canSend rather than reading the input again, so the watcher must stay
                // attached for sending to work.
                if (canSend) {
                    LayoutInflater inflater = (LayoutInflater) getBaseContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // With a null parent, the row root's layout attributes are not applied;
                    // addView below gives it the container's default layout params.
                    View item = inflater.inflate(R.layout.item_text, null);
                    TextView textView = (TextView) item.findViewById(R.id.text);
                    // The text is copied before the input is cleared. Clearing it fires
                    // onTextChanged with length 0, which sets canSend to false and restores the
                    // inactive icon, so a second tap without typing shows the toast.
                    textView.setText(messageInput.getText().toString());
                    messageInput.setText("");

                    messageContainer.addView(item);
                    // Posted so the scroll happens after the new row has been laid out and counted
                    // in the content height.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    // Reached when the input is empty.
                    Toast.makeText(Spring_cleaning_subScreen1.this, "please enter message ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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
}
