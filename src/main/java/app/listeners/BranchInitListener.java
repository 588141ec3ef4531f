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
        // Each field is read in its own try, so a missing key leaves only that value null. A null
        // jsonObject leaves all three null.
        if (branchError == null) {
            String str = null;
            try {
                str = jsonObject.getString("utm_campaign");
            } catch (Exception e) {
            }
            String str2 = null;
            try {
                str2 = jsonObject.getString("source");
            } catch (Exception e) {
            }
            String str3 = null;
            try {
                str3 = jsonObject.getString("utm_content");
            } catch (Exception e) {
            }
            // Null or empty values are skipped, so values stored earlier are kept. utm_campaign
            // goes to "SignUpSource", utm_content to "MemberId" and source to "source".
            if (!TextUtils.isEmpty(str)) {
                splashActivity.preferences.sharedPreferences.edit().putString("SignUpSource", str).apply();
            }
            if (!TextUtils.isEmpty(str3)) {
                splashActivity.preferences.sharedPreferences.edit().putString("MemberId", str3).apply();
            }
            if (!TextUtils.isEmpty(str2)) {
                splashActivity.preferences.sharedPreferences.edit().putString("source", str2).apply();
            }
        } else {
            // On error nothing is stored, but the block below still runs.
            Log.d("Branch", branchError.getMessage());
        }
        // Turn Branch tracking off and clear the attribution data it has stored.
        Branch.getInstance().disableTracking(true);
    }

    public BranchInitListener(SplashActivity activity) {
        this.activity = activity;
    }
}
