/*
 * Posts the prepared notification settings once a token is available;
 * NotificationPrefsResponseHandler handles the reply.
 */
package app.listeners;

import com.ralbetra.PreferencesActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import org.json.JSONObject;

/*
Callback for saving notifications preferences
 */
public final class PreferencesSaveTokenCallback implements IJWTToken {
    public final PreferencesActivity activity;
    public final JSONObject json;

    public PreferencesSaveTokenCallback(PreferencesActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void onTokenReceived(APIRepository repo, String jwtToken) {
        // The JSON is turned into text at send time, so edits made to the same object before the
        // token arrives are included.
        repo.post(jwtToken, new NotificationPrefsResponseHandler(activity), json.toString());
    }
}
