/*
 * Connects token retrieval to the connection-state request for one ConnectingFragment.
 */
package app.fragment.handlers;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Lambda expression for handling token response.
 */
public final class ConnectionStateTokenHandler implements IJWTToken {
    private final ConnectingFragment fragment;

    public ConnectionStateTokenHandler(ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Once a token arrives, fetches the connection with it; the result goes to
     * ConnectingResponseHandler for the same fragment.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        // Each request gets a new response handler, and an empty string is passed as the body.
        apiRepository.post(authorization, new ConnectingResponseHandler(fragment), "");
    }
}
