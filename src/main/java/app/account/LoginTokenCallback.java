/*
 * Once a token arrives, issues a GET through the given repository. It passes the login activity,
 * email and password on to DeviceInfoUploadCallback, which continues the login flow with the
 * response.
 */
package app.account;

import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

public final class LoginTokenCallback implements IJWTToken {
    public final LoginActivity loginActivity;
    public final String email;
    public final String password;

    @Override
    public final void onTokenReceived(APIRepository repository, String token) {
        repository.get(token, new DeviceInfoUploadCallback(this.loginActivity, this.email, this.password));
    }

    public LoginTokenCallback(LoginActivity loginActivity, String email, String password) {
        this.loginActivity = loginActivity;
        this.email = email;
        this.password = password;
    }
}
