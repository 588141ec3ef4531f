/*
 * Checks the contact form's email and message, marking each field that fails. When both pass, it
 * posts them as JSON and hands the reply to HelpContactUsCallback while the progress bar is shown.
 */
package app.fragment.handlers;

import android.util.Patterns;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralbetra.R;
import com.ralbetra.fragment.HelpContactUsFragment;
import com.ralbetra.fragment.HelpContactUsCallback;
import com.ralbetra.service.PostAPICall;
import com.ralbetra.util.CustomMethods;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the contact form of HelpContactUsFragment: POST {"email", "message"} as JSON to the
 * contact endpoint with the app's headers (CustomMethods.buildAuthHeaders). HelpContactUsCallback
 * gets the reply and hides the progress bar.
 */
public final class HelpSubmitClickListener implements View.OnClickListener {
    public static final String CONTACT_URL = "https://api.user.example/account/contactUs";

    public final HelpContactUsFragment fragment;

    public HelpSubmitClickListener(HelpContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both inputs are trimmed, so the address is checked without surrounding blanks and a
        // message made only of spaces counts as empty.
        String email = fragment.emailInput.getText().toString().trim();
        String comment = fragment.commentInput.getText().toString().trim();
        // Both checks always run, so both fields can show errors at once.
        boolean valid = !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        // The email error is set or cleared from valid before the comment check can clear valid,
        // so this field's error reflects only the email.
        fragment.emailLayout.setError(valid ? null : fragment.getString(R.string.email_error));
        if (comment.isEmpty()) {
            fragment.commentLayout.setError(fragment.getString(R.string.general_error));
            valid = false;
        } else {
            fragment.commentLayout.setError(null);
        }
        // When any check fails, nothing is sent and the progress bar stays hidden.
        if (!valid) {
            return;
        }

        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("message", comment);
        // The request is built on the UI thread; only the call itself runs elsewhere, through
        // enqueue.
        Request request = new Request.Builder().url(CONTACT_URL)
                .headers(CustomMethods.buildAuthHeaders(fragment.getActivity()))
                .post(RequestBody.create(PostAPICall.JSON_MEDIA_TYPE, body.toString()))
                .build();
        // The bar is shown just before enqueue, so it covers the whole call.
        fragment.progressBar.setVisibility(View.VISIBLE);
        // enqueue returns at once, and the callback later runs on an OkHttp thread.
        fragment.httpClient.newCall(request).enqueue(new HelpContactUsCallback(fragment));
    }
}
