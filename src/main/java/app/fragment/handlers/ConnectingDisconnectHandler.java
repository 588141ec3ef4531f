package app.fragment.handlers;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIResponseInterface;

import okhttp3.Response;

/**
 * Lambda expression handler for the disconnect response;
 * marks the connection as disconnected in the preferences.
 */
public final class ConnectingDisconnectHandler implements APIResponseInterface {
    private final ConnectingFragment fragment;

    /**
     * String prefix used in preference keys.
     */
    private final String prefix;

    public ConnectingDisconnectHandler(ConnectingFragment fragment, String prefix) {
        this.fragment = fragment;
        this.prefix = prefix;
    }

    /**
     * The response status is not checked, so any response marks the connection disconnected. Key
     * example: prefix "x" gives "x_disconnect".
     */
    @Override
    public void handleResponse(Response response) {
        fragment.preferences.putBoolean(prefix + "_disconnect", true);
        fragment.getActivity().runOnUiThread(new DisconnectedRunnable(fragment));
    }
}
