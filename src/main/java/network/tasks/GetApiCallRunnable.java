package network.tasks;

import com.ralbetra.service.GetAPICall;
import com.ralbetra.service.GetAPICallCallback;

import okhttp3.Request;

/**
 * Sends the GET of an {@link GetAPICall} to its base URL, with the Cognito ID token
 * as the Authorization header. The response goes to the call's callback.
 */
public final class GetApiCallRunnable implements Runnable {
    public final GetAPICall apiCall;

    public GetApiCallRunnable(GetAPICall apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(apiCall.baseUrl)
                .header("Authorization", apiCall.idToken)
                .get()
                .build();
        apiCall.httpClient.newCall(request).enqueue(new GetAPICallCallback(apiCall));
    }
}
