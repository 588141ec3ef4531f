package app.listeners;

import com.ralbetra.YourRewardScreen;
import com.ralbetra.util.CustomMethods;

/*
Runnable called from the reward payment callback class if the reward payment request
was not successful. It shows the error message returned by the server.
 */
public final class ShowRewardErrorRunnable implements Runnable {
    public final YourRewardScreen activity;
    public final String message;

    public ShowRewardErrorRunnable(YourRewardScreen activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows the server's response body text in a long toast. It is posted to the UI thread by
        // RewardPaymentResponseHandler.
        CustomMethods.showLongToast(activity, message);
    }
}
