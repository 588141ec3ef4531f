/*
 * Turns a received JWT into the rewards GET, passing the fragment on so the response handler can
 * show the result there.
 */
package app.fragment.handlers;

import com.ralbetra.fragment.RewardsFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Requests the rewards summary once a JWT is available. RewardsResponseHandler parses it and
 * shows it on the fragment.
 */
public final class RewardsTokenCallback implements IJWTToken {
    public final RewardsFragment fragment;

    public RewardsTokenCallback(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        // Each call sends a fresh request with a fresh handler, so a second token callback sends
        // the request a second time.
        apiRepository.get(jwtToken, new RewardsResponseHandler(fragment));
    }
}
