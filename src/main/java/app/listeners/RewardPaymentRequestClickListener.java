/*
 * Asks the server to pay out the rewards when the user taps on the reward screen; the token
 * callback then carries the request on.
 */
package app.listeners;

import android.view.View;

import com.ralbetra.YourRewardScreen;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Each tap builds its own model and repository, so two taps send two payment requests.
 */
public final class RewardPaymentRequestClickListener implements View.OnClickListener {
    public final YourRewardScreen activity;
    public RewardPaymentRequestClickListener(YourRewardScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Builds the request for the reward payment endpoint.
        UploadInfoModel model = new UploadInfoModel.Builder("https://api.user.sample.example/account/rewards/requestPayment", activity).build();
        // The callback holds the reward screen so the payment reply can be shown there.
        IJWTToken listener = new RewardPaymentTokenCallback(activity);
        // The repository is not kept. The request continues in RewardPaymentTokenCallback once a
        // token arrives.
        new APIRepository(model, listener);
    }
}
