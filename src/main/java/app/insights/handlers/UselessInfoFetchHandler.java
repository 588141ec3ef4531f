package app.insights.handlers;

import com.ralbetra.insights.UselessInfoInsightsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Fetches Useless Info data with the given request body
 * once the token is received.
 */
public final class UselessInfoFetchHandler implements IJWTToken {
    private final UselessInfoInsightsActivity activity;
    private final String body;

    public UselessInfoFetchHandler(UselessInfoInsightsActivity activity, String body) {
        this.activity = activity;
        this.body = body;
    }

    /**
     * Sends body with the token-authorized fetch; the reply is shown as a toast by
     * UselessInfoResponseHandler, not passed to handleInsightsResponse.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.post(authorization, new UselessInfoResponseHandler(activity), body);
    }
}
