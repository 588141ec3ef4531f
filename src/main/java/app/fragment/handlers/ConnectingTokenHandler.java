package app.fragment.handlers;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Once the JWT arrives, posts the stored token string as the body. The reply goes to
 * ConnectingDisconnectHandler along with the email.
 */
public final class ConnectingTokenHandler implements IJWTToken {
    public final ConnectingFragment fragment;
    public final String email;
    public final String token;

    public ConnectingTokenHandler(ConnectingFragment fragment, String email, String token) {
        this.fragment = fragment;
        this.email = email;
        this.token = token;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        // jwtToken authorizes the call; token is the body.
        apiRepository.post(jwtToken, new ConnectingDisconnectHandler(fragment, email), token);
    }
}
