package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.YourRewardScreen;

/*
Listener for the "OK" button of the payment confirmation dialog;
opens the rewards section of the main screen
 */
public final class RewardDialogListener implements DialogInterface.OnClickListener {
    public final YourRewardScreen activity;

    public RewardDialogListener(YourRewardScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, NavDrawerActivity.class);
        // The "Rewards" extra makes the main screen open its rewards section. This screen itself
        // is not finished here.
        intent.putExtra("Rewards", true);
        activity.startActivity(intent);
    }
}
