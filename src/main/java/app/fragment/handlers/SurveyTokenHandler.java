package app.fragment.handlers;

import com.ralbetra.fragment.SurveyFragment;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/**
 * Lambda expression handler for API JWT token
 * from API Repository class. Handles the surveys
 * API call.
 */
public final class SurveyTokenHandler implements IJWTToken {
    private final SurveyFragment fragment;

    public SurveyTokenHandler(SurveyFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Uses the received token to fetch surveys; SurveysResponseHandler then parses them and
     * signals completion to the same fragment.
     */
    @Override
    public void onTokenReceived(APIRepository apiRepository, String authorization) {
        apiRepository.get(authorization, new SurveysResponseHandler(fragment));
    }
}
