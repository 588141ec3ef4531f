package app.fragment.handlers;

import android.app.Activity;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIResponseInterface;

import okhttp3.Response;

/**
 * Lambda expression handler that passes the connecting
 * response to a runnable on the UI thread.
 */
public final class ConnectingResponseHandler implements APIResponseInterface {
    private final ConnectingFragment fragment;

    public ConnectingResponseHandler(ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This handler never reads the body; the whole response is handed to ConnectingResultRunnable
     * on the UI thread. Once the user has left the screen the response is dropped, so the
     * preferences keep the accounts' previous state.
     */
    @Override
    public void handleResponse(Response response) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ConnectingResultRunnable(fragment, response));
        }
    }
}
