/*
 * Validates a delete-account form on tap. The typed email must equal the stored account email, and
 * a reason must be picked past the first spinner entry. The last reason (position 5) also needs a
 * typed explanation. Each failing field gets its error shown in the same pass, rather than
 * stopping at the first one. Only when every check passes is a JSON body built and handed, through
 * DeleteAccountTokenHandler, to an APIRepository that obtains a token and then sends the request.
 */
package app.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.ralbetra.R;
import com.ralbetra.cognito.SettingsActivity;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final SettingsActivity.SettingsFragment settingsFragment;
    public final Spinner reasonSpinner;
    public final TextInputLayout explanationLayout;
    public final TextInputLayout emailLayout;
    public final String email;
    public final TextView reasonErrorView;

    public DeleteAccountClickListener(
            SettingsActivity.SettingsFragment settingsFragment,
            Spinner reasonSpinner,
            TextInputLayout explanationLayout,
            TextInputLayout emailLayout,
            String email,
            TextView reasonErrorView) {
        this.settingsFragment = settingsFragment;
        this.reasonSpinner = reasonSpinner;
        this.explanationLayout = explanationLayout;
        this.emailLayout = emailLayout;
        this.email = email;
        this.reasonErrorView = reasonErrorView;
    }

    @Override
    public void onClick(View view) {
        int reason = reasonSpinner.getSelectedItemPosition();
        String explanation = explanationLayout.getEditText().getText().toString();
        String reasonSelected = reasonSpinner.getSelectedItem().toString();
        // Position 5 is the free-text choice, so the explanation replaces the spinner label as the
        // text sent: position 5 with "moving abroad" typed sends "moving abroad", while position 2
        // sends that entry's label.
        if (reason == 5) {
            reasonSelected = explanation;
        }
        String emailInput = emailLayout.getEditText().getText().toString();
        boolean valid = true;

        // An empty field shows the irreversibility warning instead of a mismatch message, and a
        // match turns off any error shown earlier.
        if (TextUtils.isEmpty(emailInput)) {
            valid = false;
            emailLayout.setError("All data will be deleted. This step is irreversible");
        } else if (email.equals(emailInput)) {
            emailLayout.setErrorEnabled(false);
        } else {
            valid = false;
            emailLayout.setError("Emails do not match");
        }

        // Position 0 counts as no reason chosen, and so does -1, which getSelectedItemPosition
        // returns when nothing is selected.
        if (reason <= 0) {
            valid = false;
            reasonErrorView.setVisibility(View.VISIBLE);
        } else if (reason == 5 && TextUtils.isEmpty(explanation)) {
            valid = false;
            explanationLayout.setError(settingsFragment.getString(R.string.no_input));
        }

        if (valid) {
            JsonObject payload = new JsonObject();
            payload.addProperty("reason", reason);
            payload.addProperty("explanation", reasonSelected);

            UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder(
                    "https://api.user.example/account/delete", settingsFragment.getActivity()).build();
            IJWTToken jwtTokenCallback = new DeleteAccountTokenHandler(settingsFragment, payload);
            // The repository is not kept in a variable; the token callback carries the request on
            // from here.
            new APIRepository(uploadInfoModel, jwtTokenCallback);
        }
    }
}
