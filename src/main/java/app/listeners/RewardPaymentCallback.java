/*
 * Handles the payment request response. On success it opens the rewards screen on the UI thread
 * and stores the current time under "RequestedPaymenR"; otherwise it shows an error toast on the
 * UI thread.
 */
package app.listeners;

import com.ralbetra.SendRewardMessageActivity;
import com.ralbetra.service.APIResponseInterface;

import java.util.Objects;

import okhttp3.Response;

import ui.toast.ErrorToastRunnable;

public final class RewardPaymentCallback implements APIResponseInterface {
    public final SendRewardMessageActivity activity;

    @Override
    public final void handleResponse(Response response) {
        SendRewardMessageActivity sendRewardMessageActivity = this.activity;
        Objects.requireNonNull(sendRewardMessageActivity);
        if (response.isSuccessful()) {
            sendRewardMessageActivity.runOnUiThread(new OpenRewardsRunnable(sendRewardMessageActivity));
            // Stored right after the navigation is posted, before it has run; the value is epoch
            // milliseconds.
            sendRewardMessageActivity.preferences.putLong("RequestedPaymenR", System.currentTimeMillis());
            return;
        }
        sendRewardMessageActivity.runOnUiThread(new ErrorToastRunnable(sendRewardMessageActivity));
    }

    public RewardPaymentCallback(SendRewardMessageActivity activity) {
        this.activity = activity;
    }
}
