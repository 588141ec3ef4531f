package network.tasks;

import com.ralbetra.service.PostAPICall;
import com.ralbetra.service.PostAPICallCallback;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the JSON body as a POST to the call's base URL, with the Cognito ID token
 * as the Authorization header. The response goes to the call's callback.
 */
public final class PostApiCallRunnable implements Runnable {
    public final PostAPICall apiCall;
    public final String jsonString;

    public PostApiCallRunnable(PostAPICall apiCall, String jsonString) {
        this.apiCall = apiCall;
        this.jsonString = jsonString;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(apiCall.baseUrl)
                .header("Authorization", apiCall.idToken)
                .post(RequestBody.create(PostAPICall.JSON_MEDIA_TYPE, jsonString))
                .build();
        apiCall.httpClient.newCall(request).enqueue(new PostAPICallCallback(apiCall));
    }
}
