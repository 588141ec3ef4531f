package app.listeners;

import android.app.AlertDialog;

import com.ralbetra.R;
import com.ralbetra.YourRewardScreen;

/*
The runnable called by RewardPaymentResponseHandler class to show the payment confirmation dialog
to indicate to the user that their payment request was received successfully
 */
public final class RewardConfirmRunnable implements Runnable {
    public final YourRewardScreen activity;

    public RewardConfirmRunnable(YourRewardScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The stored email is inserted into the confirmation text. An empty string is used if no
        // email is saved.
        String message = activity.getResources().getString(R.string.payment_confirmation, activity.prefs.sharedPreferences.getString("email", ""));
        // The dialog is not cancelable, so it closes only through OK, which opens the rewards
        // section.
        builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new RewardDialogListener(activity));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
