package network.tasks;

import android.util.Log;

import com.ralbetra.service.GetCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the GET of a {@link GetCall} to its URL with its headers. Every HTTP reply goes to the
 * call's responseHandler, which checks the status itself; a failure is only logged, as in
 * GetAPICallCallback.
 */
public final class GetCallRunnable implements Runnable {
    public final GetCall getCall;

    public GetCallRunnable(GetCall getCall) {
        this.getCall = getCall;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(getCall.url)
                .headers(getCall.headers)
                .get()
                .build();
        getCall.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GetCall", "onFailure response ");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                getCall.responseHandler.handleResponse(response);
            }
        });
    }
}
