package network.tasks;

import android.util.Log;

import com.ralbetra.service.GetCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the GET of a {@link GetCall} to its URL with its headers. Every HTTP reply goes to the
 * call's responseHandler, which checks the status itself; a failure is logged and reaches it as an
 * unsuccessful response, as in GetAPICallCallback.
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
                // The handler hears of the failure as a response without an HTTP status (code 0,
                // not successful), with the error as its message and an empty body.
                try {
                    getCall.responseHandler.handleResponse(new Response.Builder()
                            .request(call.request()).protocol(Protocol.HTTP_1_1).code(0)
                            .message(e.toString()).body(ResponseBody.create(null, "")).build());
                } catch (IOException handlerError) {
                    handlerError.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                getCall.responseHandler.handleResponse(response);
            }
        });
    }
}
