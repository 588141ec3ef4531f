/*
 * Handles the server's reply to a third-party accounts request for ConnectingFragment. A
 * successful reply is parsed as a ThirdPartyPutModel whose valid and disconnected account groups
 * update the fragment's preferences, then the account list is refreshed; a failed reply's body is
 * shown as a message. In both cases the progress layout is hidden afterwards, with each UI step
 * posted to the UI thread.
 */
package app.fragment.handlers;

import android.app.Activity;

import com.google.gson.Gson;
import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.models.ThirdPartyPutModel;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The Class ThirdPartyResponseCallback.
 */
public final class ThirdPartyResponseCallback implements APIResponseInterface {

    /** The fragment */
    public final ConnectingFragment fragment;

    /**
     * Instantiates a new third party response callback.
     *
     * @param fragment the fragment
     */
    public ThirdPartyResponseCallback(final ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void handleResponse(final Response response) throws IOException {
        final ResponseBody responseBody = response.body();
        // The body can be read only once, so it is captured as a string here and reused by both
        // branches; a null body throws NullPointerException.
        final String content = Objects.requireNonNull(responseBody).string();
        // Null once the user has left the screen: nothing is shown then, but the preferences are
        // still updated.
        final Activity activity = fragment.getActivity();

        if (response.isSuccessful()) {
            final ThirdPartyPutModel thirdPartyPutModel = new Gson().fromJson(content, ThirdPartyPutModel.class);
            // Preferences are written on the calling thread before the refresh is posted, so they
            // are already updated when refreshAccounts runs.
            thirdPartyPutModel.getValidAccounts().updatePreferences(fragment.preferences);
            thirdPartyPutModel.getDisconnectedAccounts().updatePreferences(fragment.preferences);

            if (activity != null) {
                activity.runOnUiThread(() -> {
                    fragment.refreshAccounts();
                });
            }
        } else if (activity != null) {
            // The raw response body is handed over as the message text.
            activity.runOnUiThread(new ShowMessageRunnable(fragment, content));
        }

        if (activity != null) {
            // Posted last, so it runs after the refresh or message posted above.
            activity.runOnUiThread(new HideConnectingProgressRunnable(fragment));
        }
    }
}
