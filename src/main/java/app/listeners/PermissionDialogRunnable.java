/*
 * PermissionMessageCallback posts this to the UI thread. It shows the activity's permission dialog
 * with the string under the given key as the first argument and "permissionmessage" as the second.
 */
package app.listeners;

import com.ralbetra.NavDrawerActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionDialogRunnable implements Runnable {
    public final NavDrawerActivity activity;
    public final JSONObject jsonObject;
    public final String key;

    public PermissionDialogRunnable(NavDrawerActivity navDrawerActivity, JSONObject jsonObject, String key) {
        this.activity = navDrawerActivity;
        this.jsonObject = jsonObject;
        this.key = key;
    }

    @Override
    public final void run() {
        NavDrawerActivity navDrawerActivity = this.activity;
        JSONObject jsonObject = this.jsonObject;
        String key = this.key;
        Objects.requireNonNull(navDrawerActivity);
        // If either key is absent, getString throws JSONException, which is only printed, so no
        // dialog appears.
        try {
            navDrawerActivity.showPermissionDialog(jsonObject.getString(key), jsonObject.getString("permissionmessage"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
