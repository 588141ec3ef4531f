/*
 * Serializes the prepared profile JSON to a string and posts it through the given repository with
 * the received token. CurrencyUpdateCallback handles the reply by storing the returned currency
 * and clearing the unsaved flag.
 */
package app.account;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import org.json.JSONObject;

public final class ProfileUpdateTokenCallback implements IJWTToken {
    public final ProfileActivity activity;
    public final JSONObject requestJson;

    @Override  // com.ralbetra.service.IJWTToken
    public final void onTokenReceived(APIRepository repository, String token) {
        repository.post(token, new CurrencyUpdateCallback(this.activity), this.requestJson.toString());
    }

    public ProfileUpdateTokenCallback(ProfileActivity profileActivity, JSONObject requestJson) {
        this.activity = profileActivity;
        this.requestJson = requestJson;
    }
}
