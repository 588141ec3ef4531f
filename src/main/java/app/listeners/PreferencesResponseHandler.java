package app.listeners;

import com.ralbetra.PreferencesActivity;
import com.ralbetra.service.APIResponseInterface;

import okhttp3.Response;

/*
This is the callback class for retrieving the user notification preferences.
The response is handled on the UI thread.
 */
public final class PreferencesResponseHandler implements APIResponseInterface {
    public final PreferencesActivity activity;

    public PreferencesResponseHandler(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Response response) {
        // Both success and failure are handled in PreferencesLoadRunnable, which updates views, so
        // it is posted to the UI thread.
        activity.runOnUiThread(new PreferencesLoadRunnable(activity, response));
    }
}
