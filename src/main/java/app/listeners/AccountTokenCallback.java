/*
 * Continues the splash screen's account request once a JWT is available, passing the splash
 * activity on to the reply handler.
 */
package app.listeners;

import com.ralbetra.SplashActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

/*
Token callback for the request made from the splash screen
 */
public final class AccountTokenCallback implements IJWTToken {
    /**
     * The same splash activity goes to every AccountUpdateCallback this callback creates.
     */
    public final SplashActivity activity;

    public AccountTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(APIRepository repo, String jwtToken) {
        // Once the token arrives, it is used for the account request, and AccountUpdateCallback
        // handles the reply for the splash screen.
        repo.get(jwtToken, new AccountUpdateCallback(activity));
    }
}
