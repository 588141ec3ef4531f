package app.insights.handlers;

import com.ralbetra.insights.UselessInfoInsightsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Fetches Useless Info data for the given extra value
 * once the token is received.
 */
public final class UselessInfoFetchHandler implements IJWTToken {
    private final UselessInfoInsightsActivity activity;
    private final String extra;

    public UselessInfoFetchHandler(UselessInfoInsightsActivity activity, String extra) {
        this.activity = activity;
        this.extra = extra;
    }

    /**
     * Sends extra with the token-authorized fetch; the reply is shown as a toast by
     * UselessInfoResponseHandler, not passed to handleFetchResponse.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.post(authorization, new UselessInfoResponseHandler(activity), extra);
    }
}
