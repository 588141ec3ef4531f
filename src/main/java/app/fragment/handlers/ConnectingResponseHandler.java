package app.fragment.handlers;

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
     * on the UI thread.
     */
    @Override
    public void handleResponse(Response response) {
        fragment.getActivity().runOnUiThread(new ConnectingResultRunnable(fragment, response));
    }
}
