package app.listeners;

import android.content.Intent;
import android.net.Uri;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.SurveyDescriptionActivity;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.models.SurveySource;
import com.ralbetra.surveylib.widgets.SurveyConstants;

import java.io.IOException;

import okhttp3.Response;

/*
Callback for the survey submission.
If the result is success, we open the home screen and the link of the survey model.
Otherwise, we show the error message from the server's response.
 */
public final class SurveyResponseHandler implements APIResponseInterface {
    public final SurveyDescriptionActivity activity;

    public SurveyResponseHandler(SurveyDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            Intent homeIntent = new Intent(activity, NavDrawerActivity.class);
            homeIntent.putExtra("Survey", true);
            Intent intent;
            // A survey of the app's own source ("poy") is taken in the app: the reply then holds
            // the survey JSON. Any other survey opens its link.
            if (SurveySource.POY.toString().equalsIgnoreCase(activity.surveyModel.getSource())) {
                intent = new Intent(activity, SurveyActivity.class);
                intent.putExtra(SurveyConstants.JSON_SURVEY, response.body().string());
                intent.putExtra(SurveyConstants.SURVEY_ID, String.valueOf(activity.surveyModel.getSurveyNumber()));
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(activity.surveyModel.getLink()));
            }
            // Home is started before the survey link, so the link opens last. This activity then
            // finishes, so Back does not return to it.
            activity.startActivity(homeIntent);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The body can be read only once. An IOException from reading it propagates to the
            // caller.
            String message = response.body().string();
            activity.runOnUiThread(new ShowErrorMessageRunnable(activity, message));
        }
        // Posted after both outcomes so the progress bar is always hidden.
        activity.runOnUiThread(new HideProgressRunnable(activity));
    }
}
