/*
 * Validates every signup field, marking each with an error or clearing its error. When all fields
 * pass, it shows a progress dialog and registers the user with Cognito through
 * SignupResultHandler. Checking continues past the first failure, so one click reveals every
 * problem. The entered email and password are copied into the activity first, and both validation
 * and the sign-up call read them from there.
 */
package app.account;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.ralbetra.R;
import com.ralbetra.cognito.SignupActivity;
import com.ralbetra.cognito.SignupResultHandler;
import com.ralbetra.dagger.MyCognitoUserPool;
import com.ralbetra.util.CustomMethods;

import java.util.regex.Pattern;

public final class SignupClickListener implements View.OnClickListener {
    public final SignupActivity activity;

    @Override
    public final void onClick(View view) {
        boolean valid;
        SignupActivity signupActivity = this.activity;
        // Email and password are stored on the activity before any check, so the activity holds
        // the latest input even when validation fails.
        signupActivity.email = signupActivity._emailText.getText().toString();
        signupActivity.password = signupActivity._passwordText.getText().toString();
        String confirmPassword = this.activity._reEnterPasswordText.getText().toString();
        // The password needs a digit, a lower-case letter, an upper-case letter, one of
        // @#$%^&+=?!_<>, no whitespace and at least 8 characters. For example, Abcdef1! passes,
        // while Abcdefg1 fails because it has no symbol.
        Pattern passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=?!_<>])(?=\\S+$).{8,}$");
        if (TextUtils.isEmpty(this.activity.firstName.getText())) {
            this.activity.firstName.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.firstName.setError(null);
            // Only this first check assigns valid in both branches. Every later check can only set
            // it to false, so one failure anywhere rejects the form.
            valid = true;
        }
        if (TextUtils.isEmpty(this.activity.lastName.getText())) {
            this.activity.lastName.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.lastName.setError(null);
        }
        if (TextUtils.isEmpty(this.activity.gender.getText())) {
            this.activity.gender.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.gender.setError(null);
        }
        if (TextUtils.isEmpty(this.activity.birthdate.getText())) {
            this.activity.birthdate.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.birthdate.setError(null);
        }
        if (TextUtils.isEmpty(this.activity.city.getText())) {
            this.activity.city.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.city.setError(null);
        }
        if (TextUtils.isEmpty(this.activity.country.getText())) {
            this.activity.country.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.country.setError(null);
        }
        if (TextUtils.isEmpty(this.activity.state.getText())) {
            this.activity.state.setError(this.activity.getString(R.string.general_error));
            valid = false;
        } else {
            this.activity.state.setError(null);
        }
        // Validation uses the email as typed; it is lower-cased only when it is passed to sign-up.
        if (this.activity.email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(this.activity.email).matches()) {
            this.activity._emailText.setError(this.activity.getString(R.string.email_error));
            valid = false;
        } else {
            this.activity._emailText.setError(null);
        }
        if (!passwordPattern.matcher(this.activity.password).matches()) {
            this.activity._passwordText.setError(this.activity.getString(R.string.password_error));
            valid = false;
        } else {
            this.activity._passwordText.setError(null);
        }
        // An empty confirmation fails even when the password is also empty. The comparison is
        // exact and case-sensitive.
        if (confirmPassword.isEmpty() || !confirmPassword.equals(this.activity.password)) {
            this.activity._reEnterPasswordText.setError("Passwords Do not match");
            valid = false;
        } else {
            this.activity._reEnterPasswordText.setError(null);
        }
        // An unchecked terms box has no field to carry an error, so it is reported with a toast
        // instead.
        if (!this.activity._tosCheckBox.isChecked()) {
            CustomMethods.showLongToast(this.activity, this.activity.getString(R.string.tos_accept));
            valid = false;
        }
        if (valid) {
            this.activity._signupButton.setEnabled(false);
            // A new progress dialog is created on each valid submit and stored on the activity,
            // replacing the previous reference.
            signupActivity.progressDialog = new ProgressDialog(signupActivity, R.style.AppTheme_Dark_Dialog);
            this.activity.progressDialog.setIndeterminate(true);
            this.activity.progressDialog.setMessage("Creating Account...");
            this.activity.progressDialog.show();
            CognitoUserAttributes cognitoUserAttributes = new CognitoUserAttributes();
            cognitoUserAttributes.addAttribute("custom:firstName", this.activity.firstName.getText().toString());
            cognitoUserAttributes.addAttribute("custom:lastName", this.activity.lastName.getText().toString());
            // 1 for male, 2 for any other gender
            cognitoUserAttributes.addAttribute("custom:gender", String.valueOf(this.activity.gender.getText().toString().equalsIgnoreCase("male") ? 1 : 2));
            cognitoUserAttributes.addAttribute("custom:birthdate", this.activity.birthdate.getText().toString());
            cognitoUserAttributes.addAttribute("custom:city", this.activity.city.getText().toString());
            cognitoUserAttributes.addAttribute("custom:country", this.activity.country.getText().toString());
            cognitoUserAttributes.addAttribute("custom:state", this.activity.state.getText().toString());
            // placeId and formattedAddress are read from activity fields as they stand when the
            // button is tapped.
            cognitoUserAttributes.addAttribute("custom:placeId", this.activity.placeId);
            cognitoUserAttributes.addAttribute("custom:formattedAddress", this.activity.formattedAddress);
            // The source attribute falls back to an empty string when no source preference is
            // stored.
            cognitoUserAttributes.addAttribute("custom:source", this.activity.preferences.sharedPreferences.getString("source", ""));
            cognitoUserAttributes.addAttribute("custom:signupDevice", "app_and");
            SignupResultHandler signUpHandler = new SignupResultHandler(this.activity);
            MyCognitoUserPool myCognitoUserPool = this.activity.userPool;
            // The account is registered under the lower-cased email, so typed letters AbC become
            // abc. The password is passed unchanged.
            String lowerCaseEmail = this.activity.email.toLowerCase();
            String password = this.activity.password;
            // null fills the validation-data argument. The outcome arrives asynchronously in
            // SignupResultHandler, which was given the activity.
            myCognitoUserPool.userPool.signUpInBackground(lowerCaseEmail, password, cognitoUserAttributes, null, signUpHandler);
        }
    }

    public SignupClickListener(SignupActivity activity) {
        this.activity = activity;
    }
}
