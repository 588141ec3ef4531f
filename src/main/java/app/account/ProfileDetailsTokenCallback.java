/*
 * After a token is obtained, sends a GET through the given repository. ProfileDetailsCallback then
 * stores the returned profile details and updates the profile screen.
 */
package app.account;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

public final class ProfileDetailsTokenCallback implements IJWTToken {
    public final ProfileActivity activity;

    @Override  // com.ralbetra.service.IJWTToken
    public final void onTokenReceived(APIRepository repository, String token) {
        repository.get(token, new ProfileDetailsCallback(this.activity));
    }

    public ProfileDetailsTokenCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
