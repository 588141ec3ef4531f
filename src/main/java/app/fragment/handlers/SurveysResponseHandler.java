package app.fragment.handlers;

import android.app.Activity;

import com.google.gson.Gson;
import com.ralbetra.fragment.SurveyFragment;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.surveylib.models.AllSurveysModel;
import com.ralbetra.util.CustomMethods;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lambda expression handler for API response
 * from API Repository class. Handles the surveys
 * API call.
 */
public final class SurveysResponseHandler implements APIResponseInterface {
    private final SurveyFragment fragment;

    public SurveysResponseHandler(SurveyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleResponse(Response response) throws IOException {
        // The body is read once before branching. Success passes the parsed model to the listener;
        // failure shows an error. The finished runnable is posted in both cases. Once the user has
        // left the screen (listener and activity null), the result is dropped.
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        String json = body.string();
        SurveyFragment.OnSurveysInteractionListener listener = fragment.interactionListener;
        Activity activity = fragment.getActivity();
        if (response.isSuccessful()) {
            AllSurveysModel model = new Gson().fromJson(json, AllSurveysModel.class);
            if (listener != null) {
                listener.onSurveysLoaded(model);
            }
        } else if (activity != null) {
            CustomMethods.showRequestErrorToast(activity);
        }
        if (activity != null) {
            activity.runOnUiThread(new SurveysRequestFinishedRunnable(fragment));
        }
    }
}
