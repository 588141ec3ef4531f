package app.insights.handlers;

import com.ralbetra.insights.FacebookBestOfPostsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Fetches Facebook post data for the given extra value
 * once the token is received.
 */
public final class FacebookPostsFetchHandler implements IJWTToken {
    private final FacebookBestOfPostsActivity activity;
    private final String extra;

    public FacebookPostsFetchHandler(FacebookBestOfPostsActivity activity, String extra) {
        this.activity = activity;
        this.extra = extra;
    }

    /**
     * Sends extra with the token-authorized fetch; the reply is shown as a toast by
     * FacebookPostsResponseHandler, not passed to handleFetchResponse.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.post(authorization, new FacebookPostsResponseHandler(activity), extra);
    }
}
