/*
 * Opens the navigation drawer screen with a "Rewards" extra set to true, starting from the reward
 * message activity. RewardPaymentCallback posts it to the UI thread after a successful payment
 * request.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.SendRewardMessageActivity;

import java.util.Objects;

public final class OpenRewardsRunnable implements Runnable {
    public final SendRewardMessageActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, NavDrawerActivity.class).putExtra("Rewards", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public OpenRewardsRunnable(SendRewardMessageActivity activity) {
        this.activity = activity;
    }
}
