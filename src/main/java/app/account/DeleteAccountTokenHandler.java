/*
 * Waits for the JWT requested by DeleteAccountClickListener, then sends the stored JSON payload
 * through the repository's put call with that token.
 */
package app.account;

import com.google.gson.JsonObject;
import com.ralbetra.cognito.SettingsActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

public final class DeleteAccountTokenHandler implements IJWTToken {
    public final SettingsActivity.SettingsFragment settingsFragment;
    public final JsonObject payload;

    public DeleteAccountTokenHandler(SettingsActivity.SettingsFragment settingsFragment, JsonObject payload) {
        this.settingsFragment = settingsFragment;
        this.payload = payload;
    }

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        // The payload is serialized only at this point, and DeleteAccountResponseHandler gets the
        // reply for the same settings fragment.
        apiRepository.put(jwtToken, new DeleteAccountResponseHandler(settingsFragment), payload.toString());
    }
}
