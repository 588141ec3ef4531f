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
        // 335544320 is 0x14000000, FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP. The "Rewards"
        // extra is true.
        activity.startActivity(new Intent(activity, NavDrawerActivity.class).putExtra("Rewards", true).setFlags(335544320));
    }

    public OpenRewardsRunnable(SendRewardMessageActivity activity) {
        this.activity = activity;
    }
}
