package network.tasks;

import android.util.Log;

import com.ralbetra.service.PostAPICall;
import com.ralbetra.service.PostCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the POST of a {@link PostCall} to its URL with its headers and the JSON body. Every HTTP
 * reply goes to the call's callback, which checks the status itself; a failure is only logged, as
 * in PostAPICallCallback.
 */
public final class PostCallRunnable implements Runnable {
    public final PostCall postCall;
    public final String body;

    public PostCallRunnable(PostCall postCall, String body) {
        this.postCall = postCall;
        this.body = body;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(postCall.url)
                .headers(postCall.headers)
                .post(RequestBody.create(PostAPICall.JSON_MEDIA_TYPE, body))
                .build();
        postCall.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("PostCall", "onFailure response ");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                postCall.callback.handleResponse(response);
            }
        });
    }
}
