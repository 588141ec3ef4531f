/*
 * Records under "ShareMemberId" whether the response status was 2xx, writing false on failure too;
 * the body is never read.
 */
package app.listeners;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.service.APIResponseInterface;

import app.text.CommonUtils;

import okhttp3.Response;

public final class ShareMemberCallback implements APIResponseInterface {
    public final NavDrawerActivity activity;

    @Override
    public final void handleResponse(Response response) {
        MySharedPreferences preferences = this.activity.preferences;
        boolean isSuccessful = response.isSuccessful();
        CommonUtils.saveBooleanPreference(preferences.sharedPreferences, "ShareMemberId", isSuccessful);
    }

    public ShareMemberCallback(NavDrawerActivity activity) {
        this.activity = activity;
    }
}
