package network.tasks;

import com.ralbetra.service.PutAPICall;
import com.ralbetra.service.PutAPICallCallback;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the JSON body as a PUT to the call's base URL, with the Cognito ID token
 * as the Authorization header. The response goes to the call's callback.
 */
public final class PutApiCallRunnable implements Runnable {
    public final PutAPICall apiCall;
    public final String jsonString;

    public PutApiCallRunnable(PutAPICall apiCall, String jsonString) {
        this.apiCall = apiCall;
        this.jsonString = jsonString;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(apiCall.baseUrl)
                .header("Authorization", apiCall.idToken)
                .put(RequestBody.create(PutAPICall.JSON_MEDIA_TYPE, jsonString))
                .build();
        apiCall.httpClient.newCall(request).enqueue(new PutAPICallCallback(apiCall));
    }
}
