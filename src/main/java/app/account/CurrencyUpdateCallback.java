/*
 * Receives the reply to the profile update that ProfileUpdateTokenCallback posts. On success it
 * clears the unsaved flag, copies the returned currency into preferences and queues a success
 * toast on the UI thread.
 */
package app.account;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the profile update response. Only a successful response is read; on failure nothing
 * happens and hasUnsavedChanges stays set.
 */
public final class CurrencyUpdateCallback implements APIResponseInterface {
    public final ProfileActivity activity;

    @Override  // com.ralbetra.service.APIResponseInterface
    public final void handleResponse(Response response) throws IOException {
        ProfileActivity profileActivity = this.activity;
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            Objects.requireNonNull(body);
            String responseBody = body.string();
            // The flag is cleared before parsing, so a malformed body still counts as saved and
            // still shows the toast.
            profileActivity.hasUnsavedChanges = false;
            try {
                JSONObject result = new JSONObject(responseBody);
                // Only the currency field of the reply is stored. A missing currency key throws
                // JSONException, which skips this write.
                profileActivity.preferences.edit().putString("currency", result.getString("currency")).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            profileActivity.runOnUiThread(new ProfileUpdatedMessageTask(profileActivity));
        }
    }

    public CurrencyUpdateCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
