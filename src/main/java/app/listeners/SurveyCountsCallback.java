/*
 * Parses a successful response into an AllSurveysModel and stores the lengths of its active and
 * archived arrays on the navigation drawer activity. It then posts RefreshMenuRunnable so the menu
 * redraws on the UI thread.
 */
package app.listeners;

import com.google.gson.Gson;
import com.ralbetra.NavDrawerActivity;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.surveylib.models.AllSurveysModel;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SurveyCountsCallback implements APIResponseInterface {
    public final NavDrawerActivity activity;

    @Override
    public final void handleResponse(Response response) throws IOException {
        NavDrawerActivity navDrawerActivity = this.activity;
        Objects.requireNonNull(navDrawerActivity);
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        String responseBody = body.string();
        if (response.isSuccessful()) {
            AllSurveysModel allSurveysModel = new Gson().fromJson(responseBody, AllSurveysModel.class);
            // Both counts are set before the refresh is posted, so the UI update sees them
            // together. If the JSON lacks either array, Gson leaves it null and .length throws
            // before anything is posted.
            navDrawerActivity.activeSurveyCount = allSurveysModel.getActive().length;
            navDrawerActivity.archivedSurveyCount = allSurveysModel.getArchived().length;
            navDrawerActivity.runOnUiThread(new RefreshMenuRunnable(navDrawerActivity));
        }
    }

    public SurveyCountsCallback(NavDrawerActivity activity) {
        this.activity = activity;
    }
}
