/*
 * Receives the result of Branch session initialisation on the splash screen. On success it copies
 * up to three link-data values into shared preferences; on error it only logs the message. Either
 * way it then disables Branch tracking.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetra.SplashActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Objects;

import org.json.JSONObject;

public final class BranchInitListener implements Branch.BranchReferralInitListener {
    public final SplashActivity activity;

    @Override
    public final void onInitFinished(JSONObject jsonObject, BranchError branchError) {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        if (branchError == null) {
            // Each key is read in its own try block, so a missing key, or a null jsonObject,
            // leaves only that value null without skipping the other two.
            String utmCampaign = null;
            try {
                utmCampaign = jsonObject.getString("utm_campaign");
            } catch (Exception e) {
            }
            String source = null;
            try {
                source = jsonObject.getString("source");
            } catch (Exception e) {
            }
            String utmContent = null;
            try {
                utmContent = jsonObject.getString("utm_content");
            } catch (Exception e) {
            }
            // TextUtils.isEmpty treats null and "" alike, so absent or empty values never
            // overwrite what is stored. Each value gets its own edit, applied in the background.
            if (!TextUtils.isEmpty(utmCampaign)) {
                splashActivity.preferences.sharedPreferences.edit().putString("SignUpSource", utmCampaign).apply();
            }
            if (!TextUtils.isEmpty(utmContent)) {
                splashActivity.preferences.sharedPreferences.edit().putString("MemberId", utmContent).apply();
            }
            if (!TextUtils.isEmpty(source)) {
                splashActivity.preferences.sharedPreferences.edit().putString("source", source).apply();
            }
        } else {
            Log.d("Branch", branchError.getMessage());
        }
        // Turn Branch tracking off and clear the attribution data it has stored.
        Branch.getInstance().disableTracking(true);
    }

    public BranchInitListener(SplashActivity activity) {
        this.activity = activity;
    }
}
