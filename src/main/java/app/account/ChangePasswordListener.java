/*
 * Checks the old, new and confirmation passwords of the change-password dialog, marking each field
 * that fails, and only when all three pass hands the change to Cognito for the user whose email is
 * stored in the preferences.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbetra.R;
import com.ralbetra.cognito.SettingsActivity;
import com.ralbetra.cognito.SettingsUpdateHandler;

import java.util.regex.Pattern;

/**
 * OK button of the change-password dialog (SettingsActivity, "password" row). Every field is
 * checked in one pass, with the sign-up password rule for the new password. When all pass, the
 * dialog closes, the shared progress dialog shows, and Cognito changes the password of the signed-in
 * user (the stored "email"); SettingsUpdateHandler reports the result.
 */
public final class ChangePasswordListener implements View.OnClickListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final TextInputEditText passwordEditText;
    public final TextInputEditText confirmPasswordEditText;
    public final TextInputEditText oldPasswordEditText;
    public final AlertDialog dialog;

    public ChangePasswordListener(SettingsActivity.SettingsFragment fragment, TextInputEditText passwordEditText,
                                  TextInputEditText confirmPasswordEditText, TextInputEditText oldPasswordEditText,
                                  AlertDialog dialog) {
        this.fragment = fragment;
        this.passwordEditText = passwordEditText;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.oldPasswordEditText = oldPasswordEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String oldPassword = oldPasswordEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        // The same rule as SignupClickListener.
        Pattern passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=?!_<>])(?=\\S+$).{8,}$");
        // valid starts true and each failed check clears it, so one click updates the error state
        // of all three fields instead of stopping at the first failure.
        boolean valid = true;

        if (TextUtils.isEmpty(oldPassword)) {
            oldPasswordEditText.setError(fragment.getString(R.string.general_error));
            valid = false;
        } else {
            // Clearing the error on a field that passes removes a message left over from an
            // earlier click.
            oldPasswordEditText.setError(null);
        }
        if (!passwordPattern.matcher(password).matches()) {
            passwordEditText.setError(fragment.getString(R.string.password_error));
            valid = false;
        } else {
            passwordEditText.setError(null);
        }
        // An empty confirmation is rejected explicitly, so it gets its own error even when the new
        // password is also empty.
        if (confirmPassword.isEmpty() || !confirmPassword.equals(password)) {
            confirmPasswordEditText.setError("Passwords Do not match");
            valid = false;
        } else {
            confirmPasswordEditText.setError(null);
        }

        if (valid) {
            // The dialog is dismissed before the request starts, and the progress dialog shown is
            // SettingsActivity's static one.
            dialog.dismiss();
            SettingsActivity.progressDialog.show();
            // If the "email" key is missing, the empty default is passed to getUser unchanged.
            String email = fragment.preferences.sharedPreferences.getString("email", "");
            fragment.userPool.getUser(email).changePasswordInBackground(oldPassword, password,
                    new SettingsUpdateHandler(fragment));
        }
    }
}
