/*
 * Once a JWT arrives, calls the repository's get with it and passes the reply to
 * TestConnectionResponseHandler, which queues parsing and the hiding of the progress indicator.
 */
package app.fragment.handlers;

import com.ralbetra.fragment.TestConnectionFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

public final class TestConnectionTokenHandler implements IJWTToken {
    public final TestConnectionFragment fragment;

    public TestConnectionTokenHandler(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        apiRepository.get(jwtToken, new TestConnectionResponseHandler(fragment));
    }
}
