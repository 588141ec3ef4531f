/*
 * On a successful response, takes the first element of the "data" array. When that element has a
 * usable "permissiontitle", it posts a PermissionDialogRunnable to the UI thread. It then records
 * "UpdatedUtm" as true in shared preferences.
 */
package app.listeners;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class PermissionMessageCallback implements APIResponseInterface {
    public final NavDrawerActivity activity;

    @Override
    public final void handleResponse(Response response) throws IOException {
        NavDrawerActivity navDrawerActivity = this.activity;
        Objects.requireNonNull(navDrawerActivity);
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        String responseBody = body.string();
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody).getJSONArray("data").getJSONObject(0);
                // The title counts as missing when it is empty or the text "null"; org.json's
                // getString turns a JSON null into "null", which is why that string is checked.
                if (!(jsonObject.getString("permissiontitle") == null || jsonObject.getString("permissiontitle").equals("null") || jsonObject.getString("permissiontitle").length() <= 0)) {
                    navDrawerActivity.runOnUiThread(new PermissionDialogRunnable(navDrawerActivity, jsonObject, "permissiontitle"));
                }
                // Runs even when no dialog is shown. It is skipped if "data" is missing or empty,
                // because the exception jumps past it.
                navDrawerActivity.preferences.sharedPreferences.edit().putBoolean("UpdatedUtm", true).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PermissionMessageCallback(NavDrawerActivity activity) {
        this.activity = activity;
    }
}
