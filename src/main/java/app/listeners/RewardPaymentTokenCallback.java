package app.listeners;

import com.ralbetra.YourRewardScreen;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/*
This is the callback for the reward payment request token.
We use the passed in JWT token to post an empty request to the Reward Payment API.
 */
public final class RewardPaymentTokenCallback implements IJWTToken {
    public final YourRewardScreen activity;

    public RewardPaymentTokenCallback(YourRewardScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(APIRepository repo, String jwtToken) {
        // The request body is an empty string. On failure, the handler shows the response body as
        // the error.
        repo.post(jwtToken, new RewardPaymentResponseHandler(activity), "");
    }
}
