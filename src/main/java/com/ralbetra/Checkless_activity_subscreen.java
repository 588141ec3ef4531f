/*
 * Chat-style screen that adds typed text as inflated rows to a scrolling container. A TextWatcher
 * keeps canSend and the send icon in step with the input, and the send button turns the text into
 * a row, clears the input and scrolls to the bottom. The layout, title and input id come from
 * fields, so a subclass can set its own values before onCreate reads them.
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
 * Conversation screen of the check-less challenge, like Spring_cleaning_subScreen1: typed messages are
 * added below the earlier ones. Nothing is stored or sent.
 */
public class Checkless_activity_subscreen extends AppCompatActivity {
    public Toolbar toolbar;
    public EditText messageInput;
    public ImageView sendButton;
    public LinearLayout messageContainer;
    public ScrollView scrollView;
    /**
     * True exactly while the input holds text.
     */
    public boolean canSend;
    /** The screen's layout, title and input; Readup_subscreenactivity gives its own. */
    public int layoutId = R.layout.activity_checkless_subscreen;
    public String title = "CHECK LESS";
    public int inputId = R.id.ed_checkless;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is read here, after construction, so a subclass's field values are already in
        // place.
        setContentView(layoutId);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // inputId must name an EditText in that layout; otherwise this is null and
        // addTextChangedListener below throws.
        messageInput = (EditText) findViewById(inputId);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        messageContainer = (LinearLayout) findViewById(R.id.container);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Posted so the scroll runs after the first layout pass, when the content height is known.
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
                // Any character counts, spaces included, so a message of blanks can be sent.
                if (s.length() > 0) {
                    canSend = true;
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
                if (canSend) {
                    // The row is inflated with no parent, so the layout_ attributes of its root
                    // are ignored and addView gives it the container's default params.
                    LayoutInflater inflater = (LayoutInflater) getBaseContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View item = inflater.inflate(R.layout.item_text, null);
                    TextView textView = (TextView) item.findViewById(R.id.text);
                    // The text is read before the input is cleared below; in the other order the
                    // row would be empty.
                    textView.setText(messageInput.getText().toString());
                    // Clearing the input resets canSend and the icon through onTextChanged.
                    messageInput.setText("");
                    // Appended at the end, so the newest message is always the last row.
                    messageContainer.addView(item);
                    // Posted again so the scroll sees the new row after it has been laid out.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    // Reached when the input is empty, e.g. before anything is typed, since
                    // canSend starts false; nothing is added.
                    Toast.makeText(Checkless_activity_subscreen.this, "please enter message ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
