/*
 * Once a token arrives, posts the survey model serialized by Gson and hands the reply to
 * SurveyResponseHandler.
 */
package app.listeners;

import com.google.gson.Gson;
import com.ralbetra.SurveyDescriptionActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;
import com.ralbetra.surveylib.models.PostSurveyModel;

/*
Callback for submitting the survey feedback data to the server
 */
public final class SurveySubmitTokenCallback implements IJWTToken {
    public final SurveyDescriptionActivity activity;
    public final Gson gson;
    public final PostSurveyModel surveyModel;

    public SurveySubmitTokenCallback(SurveyDescriptionActivity activity, Gson gson, PostSurveyModel model) {
        this.activity = activity;
        this.gson = gson;
        this.surveyModel = model;
    }

    @Override
    public void onTokenReceived(APIRepository repo, String jwtToken) {
        // Serialization happens here rather than in the constructor, so model fields changed
        // before the token arrives are included in the posted body.
        repo.post(jwtToken, new SurveyResponseHandler(activity), gson.toJson(surveyModel));
    }
}
