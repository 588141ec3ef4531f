/*
 * Shows a "REQUEST PAYMENT" screen whose single button is handled by RequestPaymentClickListener,
 * which is given this activity. The public progressBar and preferences fields are set in onCreate
 * before that listener is attached.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralbetra.sharedpreferences.SharedPrefrence;

import app.listeners.RequestPaymentClickListener;

/**
 * Asks for the available rewards to be paid out. The button (RequestPaymentClickListener) posts
 * the request; on success RewardPaymentCallback stores "RequestedPaymenR" in preferences and
 * OpenRewardsRunnable goes back to the rewards section.
 */
public class SendRewardMessageActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public SharedPrefrence preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_reward_message);
        preferences = new SharedPrefrence(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("REQUEST PAYMENT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progress_bar);
        Button requestPaymentButton = findViewById(R.id.btn_request_payment);
        // Attached last, after progressBar and preferences are assigned, so by the first click
        // both fields are set.
        requestPaymentButton.setOnClickListener(new RequestPaymentClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves as Back and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
