package app.fragment.handlers;

import android.app.Activity;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.service.APIResponseInterface;

import okhttp3.Response;

/**
 * Lambda expression handler for the disconnect response;
 * on success, marks the connection as disconnected in the preferences.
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
     * Only a successful response marks the connection disconnected. Key example: prefix "x" gives
     * "x_disconnect". The rows are redrawn only while the screen is
     * shown.
     */
    @Override
    public void handleResponse(Response response) {
        if (response.isSuccessful()) {
            fragment.preferences.putBoolean(prefix + "_disconnect", true);
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DisconnectedRunnable(fragment));
        }
    }
}
