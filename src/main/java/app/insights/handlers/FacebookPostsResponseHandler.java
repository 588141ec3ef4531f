/*
 * Reads the body of a Facebook posts response as text and shows it as a long toast by posting
 * ShowFacebookMessageRunnable to the activity's UI thread.
 */
package app.insights.handlers;

import com.ralbetra.insights.FacebookBestOfPostsActivity;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Handles responses from Facebook posts fetches by showing
 * the response body as a message.
 */
public final class FacebookPostsResponseHandler implements APIResponseInterface {
    private final FacebookBestOfPostsActivity activity;

    public FacebookPostsResponseHandler(FacebookBestOfPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        // A missing body throws NullPointerException before anything is shown.
        Objects.requireNonNull(body);
        // The status code is never checked, so error bodies are toasted just like successful ones.
        String message = body.string();
        activity.runOnUiThread(new ShowFacebookMessageRunnable(activity, message));
    }
}
