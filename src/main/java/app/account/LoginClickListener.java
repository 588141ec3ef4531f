/*
 * Validates the login form. When both fields pass, it disables the login button, shows a progress
 * dialog and starts a background Cognito session request that LoginAuthenticationHandler handles.
 */
package app.account;

import android.util.Patterns;
import android.view.View;

import com.amazonaws.util.StringUtils;
import com.ralbetra.R;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.cognito.LoginAuthenticationHandler;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        String email = loginActivity._emailText.getText().toString();
        String password = loginActivity._passwordText.getText().toString();
        // The email is valid when it is non-empty and matches the platform email pattern. Both
        // fields get their error set or cleared on each click, so errors from an earlier attempt
        // disappear.
        boolean valid = (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) ? false : true;
        if (valid) {
            loginActivity._emailText.setError(null);
        } else {
            loginActivity._emailText.setError(loginActivity.getString(R.string.email_error));
        }
        // The password needs at least 8 characters, must not be whitespace only, and must differ
        // from both its lower-case and upper-case forms, so it needs an upper- and a lower-case
        // letter. For example, Password1 passes, while password1 and PASSWORD1 fail.
        if (!StringUtils.isBlank(password) && password.length() >= 8 && !password.toLowerCase().equals(password) && !password.toUpperCase().equals(password)) {
            loginActivity._passwordText.setError(null);
        } else {
            loginActivity._passwordText.setError(loginActivity.getString(R.string.password_error));
            valid = false;
        }
        if (valid) {
            loginActivity._loginButton.setEnabled(false);
            loginActivity.progressDialog.setMessage("Authenticating...");
            loginActivity.progressDialog.show();
            String enteredEmail = loginActivity._emailText.getText().toString();
            String enteredPassword = loginActivity._passwordText.getText().toString();
            LoginAuthenticationHandler authenticationHandler = new LoginAuthenticationHandler(loginActivity, enteredEmail, enteredPassword);
            loginActivity.userPool.getUser(enteredEmail).getSessionInBackground(authenticationHandler);
        }
    }

    public LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }
}
