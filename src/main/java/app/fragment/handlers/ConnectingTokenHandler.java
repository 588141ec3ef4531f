package app.fragment.handlers;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Once the JWT arrives, posts the stored body. The reply goes to
 * ConnectingDisconnectHandler along with the account.
 */
public final class ConnectingTokenHandler implements IJWTToken {
    public final ConnectingFragment fragment;
    public final String account;
    public final String body;

    public ConnectingTokenHandler(ConnectingFragment fragment, String account, String body) {
        this.fragment = fragment;
        this.account = account;
        this.body = body;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        // jwtToken authorizes the call; body is what is posted.
        apiRepository.post(jwtToken, new ConnectingDisconnectHandler(fragment, account), body);
    }
}
