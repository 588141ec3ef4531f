package app.insights.handlers;

import com.ralbetra.insights.FacebookBestOfPostsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Handles successful token fetches from API repository.
 */
public final class FacebookPostsTokenHandler implements IJWTToken {
    private final FacebookBestOfPostsActivity activity;

    public FacebookPostsTokenHandler(FacebookBestOfPostsActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike FacebookPostsFetchHandler, this fetch takes no parameter and hands the response
     * straight to the activity's handlePostsResponse.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.get(authorization, activity::handlePostsResponse);
    }
}
