/*
 * Copies profile details from a server response into shared preferences and sets the HasDetails
 * flag from how many known fields were present. It then refreshes the bottom navigation page and
 * hides the progress bar on the UI thread.
 */
package app.account;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileDetailsCallback implements APIResponseInterface {
    public final ProfileActivity activity;

    @Override  // com.ralbetra.service.APIResponseInterface
    public final void handleResponse(Response response) throws IOException {
        ProfileActivity profileActivity = this.activity;
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        // The body is consumed before the success check. A null body throws here, and in that case
        // no UI task is posted.
        String responseBody = body.string();
        if (response.isSuccessful()) {
            try {
                JSONObject details = new JSONObject(responseBody);
                int storedCount = 0;
                for (String key : ProfileActivity.personalFields) {
                    if (details.has(key)) {
                        profileActivity.preferences.edit().putString(key, details.getString(key)).apply();
                        storedCount++;
                    }
                }
                for (String key : ProfileActivity.demographicFields) {
                    if (details.has(key)) {
                        // Demographic values are read as JSON ints and stored as strings. A
                        // non-numeric value throws JSONException, which skips every later field
                        // and the HasDetails write.
                        profileActivity.preferences.edit().putString(key, String.valueOf(details.getInt(key))).apply();
                        storedCount++;
                    }
                }
                // comma-separated values are stored as string sets
                for (String key : ProfileActivity.businessFields) {
                    if (details.has(key)) {
                        // Splitting a,b,a gives the set {a, b}, so duplicate entries collapse and
                        // their order is lost.
                        profileActivity.preferences.edit()
                                .putStringSet(key, new HashSet<>(Arrays.asList(details.getString(key).split(","))))
                                .apply();
                        storedCount++;
                    }
                }
                // storedCount counts the keys found in the response across all three field arrays.
                // For example, 23 found keys set HasDetails to true, while 22 leave it false.
                profileActivity.preferences.edit().putBoolean("HasDetails", storedCount > 22).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            profileActivity.runOnUiThread(new BottomNavRefreshTask(profileActivity));
        }
        // This task is posted for every readable response, so the progress bar is hidden and busy
        // is set even when the request failed.
        profileActivity.runOnUiThread(new HideProgressTask(profileActivity));
    }

    public ProfileDetailsCallback(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
