/*
 * Fetches the notification preferences with the received token; PreferencesResponseHandler passes
 * the reply to PreferencesLoadRunnable on the UI thread, which fills the checkboxes.
 */
package app.listeners;

import com.ralbetra.PreferencesActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/*
Token callback that requests the user notification preferences
 */
public final class PreferencesTokenCallback implements IJWTToken {
    public final PreferencesActivity activity;

    public PreferencesTokenCallback(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(APIRepository repo, String jwtToken) {
        repo.get(jwtToken, new PreferencesResponseHandler(activity));
    }
}
