/*
 * Shows a rewards summary passed in as a RewardsModel: the minimum payout and the earned,
 * in-review, paid and available amounts, with each list joined one amount per line. The pay button
 * gets a payment-request listener and is hidden when the model says no request can be made.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listeners.RewardPaymentRequestClickListener;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.RewardsModel;
import com.ralbetra.util.RalbeTraApplication;

import java.util.List;

public class YourRewardScreen extends AppCompatActivity {
    public Toolbar toolbar;
    public MySharedPreferences prefs;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_rewardscreen);

        // Assumes the application object is a RalbeTraApplication whose component is a
        // DaggerAppComponent; otherwise the cast throws.
        prefs = ((DaggerAppComponent) ((RalbeTraApplication) getApplicationContext()).appComponent).mySharedPreferencesProvider.get();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("YOUR REWARDS");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must put the model in the intent under this class's full name; without it the
        // cast yields null and the next line throws.
        RewardsModel rewardsModel = (RewardsModel) (getIntent().getSerializableExtra(RewardsModel.class.getName()));

        final float minRewards = rewardsModel.getMinReward();
        RewardsModel.RewardsMultiplier multiplier = rewardsModel.getRewardsMultiplier();


        TextView minimumRewardsTextView = (TextView) findViewById(R.id.minimumTextView);
        // The minimum shown is the scaled value. For example, a minimum of 5.0 with a multiplier
        // of 2 is formatted as 10.0, together with the currency.
        minimumRewardsTextView.setText(this.getString(R.string.rewards_min_amount, rewardsModel.getCurrency(), minRewards*rewardsModel.getMultiplier()));


        Button payButton = (Button) findViewById(R.id.btn_payme);
        payButton.setOnClickListener(new RewardPaymentRequestClickListener(YourRewardScreen.this));
        // The listener is attached even when the button is hidden, so showing the button again
        // needs no other wiring.
        if (!rewardsModel.canRequest()){
            payButton.setVisibility(View.GONE);
        }

        final TextView earnedTextView = (TextView) findViewById(R.id.earned_text_view);
        List<String> amounts = rewardsModel.getEarned().getAllAmounts();

        earnedTextView.setText(joinAmounts(System.getProperty("line.separator"), amounts));

        final TextView inReviewTextView = (TextView) findViewById(R.id.in_review_text_view);
        amounts = rewardsModel.getInReview().getAllAmounts();

        inReviewTextView.setText(joinAmounts(System.getProperty("line.separator"), amounts));

        final TextView paidTextView = (TextView) findViewById(R.id.paid_text_view);
        amounts = rewardsModel.getPaid().getAllAmounts();
        paidTextView.setText(joinAmounts(System.getProperty("line.separator"), amounts));


        final TextView availableTextView = (TextView) findViewById(R.id.available_text_view);
        // Unlike the other three lists, the available amounts are worked out from the minimum and
        // the multiplier object rather than just read out.
        amounts = rewardsModel.getAvailable().getAllAmounts(minRewards, multiplier);
        availableTextView.setText(joinAmounts(System.getProperty("line.separator"), amounts));

    }

    /**
     * Puts the delimiter only between tokens: ["5", "7", "9"] with a newline gives three lines and
     * no trailing break, a single token comes back unchanged, and an empty list gives an empty
     * string. index counts from 1, so it equals size() only at the last token.
     */
    public String joinAmounts(CharSequence delimiter, List<String> tokens) {

        final StringBuilder sb = new StringBuilder();
        int index = 1;
        for (String token : tokens) {
            sb.append(token);
            if (index != tokens.size())
                sb.append(delimiter);
            index++;


        }
        return sb.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
