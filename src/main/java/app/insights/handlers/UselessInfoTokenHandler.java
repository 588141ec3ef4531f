package app.insights.handlers;

import com.ralbetra.insights.UselessInfoInsightsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Handles successful token response from API Repository.
 */
public final class UselessInfoTokenHandler implements IJWTToken {
    private final UselessInfoInsightsActivity activity;

    public UselessInfoTokenHandler(UselessInfoInsightsActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike UselessInfoFetchHandler, this fetch takes no parameter and hands the response
     * straight to the activity's handleInsightsResponse.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.get(authorization, activity::handleInsightsResponse);
    }
}
