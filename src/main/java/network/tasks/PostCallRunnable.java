package network.tasks;

import android.util.Log;

import com.ralbetra.service.PostAPICall;
import com.ralbetra.service.PostCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the POST of a {@link PostCall} to its URL with its headers and the JSON body. Every HTTP
 * reply goes to the call's callback, which checks the status itself; a failure is logged and
 * reaches it as an unsuccessful response, as in PostAPICallCallback.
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
                // The handler hears of the failure as a response without an HTTP status (code 0,
                // not successful), with the error as its message and an empty body.
                try {
                    postCall.callback.handleResponse(new Response.Builder()
                            .request(call.request()).protocol(Protocol.HTTP_1_1).code(0)
                            .message(e.toString()).body(ResponseBody.create(null, "")).build());
                } catch (IOException handlerError) {
                    handlerError.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                postCall.callback.handleResponse(response);
            }
        });
    }
}
