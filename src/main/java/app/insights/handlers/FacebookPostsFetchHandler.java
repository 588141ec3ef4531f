package app.insights.handlers;

import com.ralbetra.insights.FacebookBestOfPostsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Fetches Facebook post data with the given request body
 * once the token is received.
 */
public final class FacebookPostsFetchHandler implements IJWTToken {
    private final FacebookBestOfPostsActivity activity;
    private final String body;

    public FacebookPostsFetchHandler(FacebookBestOfPostsActivity activity, String body) {
        this.activity = activity;
        this.body = body;
    }

    /**
     * Sends body with the token-authorized fetch; the reply is shown as a toast by
     * FacebookPostsResponseHandler, not passed to handlePostsResponse.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.post(authorization, new FacebookPostsResponseHandler(activity), body);
    }
}
