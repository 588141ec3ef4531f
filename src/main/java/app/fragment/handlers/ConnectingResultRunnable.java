/*
 * Reads a connection-state reply body when the object is built, then on the UI thread parses it
 * into valid and disconnected account groups, writes both groups to the preferences, redraws the
 * account rows and hides the progress overlay.
 */
package app.fragment.handlers;

import android.view.View;

import com.google.gson.Gson;
import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.models.ThirdPartyPutModel;

import java.io.IOException;

import okhttp3.Response;

/**
 * The connection state of the user's accounts, posted to the UI thread by
 * ConnectingResponseHandler. The body has the shape ThirdPartyResponseCallback reads:
 * {"validAccounts":{...}, "disconnectedAccounts":{...}}.
 */
public final class ConnectingResultRunnable implements Runnable {
    public final ConnectingFragment fragment;
    public final Response response;
    /**
     * Read here, on the thread that received the response, so the UI thread does no network read.
     */
    public String body;

    public ConnectingResultRunnable(ConnectingFragment fragment, Response response) {
        this.fragment = fragment;
        this.response = response;
        try {
            // string() consumes and closes the body, so it can be read only once; after an
            // IOException, body stays null and run treats the reply as having no answer.
            body = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // A failed status and an unread body both skip the parse, which leaves the preferences as
        // they were.
        if (response.isSuccessful() && body != null) {
            ThirdPartyPutModel model = new Gson().fromJson(body, ThirdPartyPutModel.class);
            model.getValidAccounts().updatePreferences(fragment.preferences);
            model.getDisconnectedAccounts().updatePreferences(fragment.preferences);
        }
        // With no answer the rows show what the preferences already hold.
        fragment.refreshAccounts();
        // The overlay is hidden in every case, after the rows are redrawn.
        fragment.progressLayout.setVisibility(View.GONE);
    }
}
