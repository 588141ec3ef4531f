/*
 * Handles the reward payment reply. Success shows the confirmation dialog, and failure shows a
 * long toast with the server's text; both are posted to the UI thread.
 */
package app.listeners;

import com.ralbetra.YourRewardScreen;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;

import okhttp3.Response;

/*
This is the callback class for the reward payment api request
 */
public final class RewardPaymentResponseHandler implements APIResponseInterface {
    public final YourRewardScreen activity;

    public RewardPaymentResponseHandler(YourRewardScreen activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        // The body is read before the success check because it can be consumed only once; an
        // IOException here propagates to the caller.
        String message = response.body().string();
        if (response.isSuccessful()) {
            activity.runOnUiThread(new RewardConfirmRunnable(activity));
        } else {
            activity.runOnUiThread(new ShowRewardErrorRunnable(activity, message));
        }
    }
}
