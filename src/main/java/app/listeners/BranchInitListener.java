package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetra.SplashActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.PrefHelper;
import io.branch.referral.TrackingController;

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
                splashActivity.preferences.preferences.edit().putString("SignUpSource", str).apply();
            }
            if (!TextUtils.isEmpty(str3)) {
                splashActivity.preferences.preferences.edit().putString("MemberId", str3).apply();
            }
            if (!TextUtils.isEmpty(str2)) {
                splashActivity.preferences.preferences.edit().putString("source", str2).apply();
            }
        } else {
            // On error nothing is stored, but the block below still runs.
            Log.d("Branch", branchError.a_2);
        }
        // Turn Branch tracking off and clear the attribution data it has stored.
        Branch branch = Branch.j();
        // These values are read after the app's own preferences above were written.
        TrackingController trackingController = branch.u;
        Context context = branch.d_3;
        // The field is set to true before the reset runs, so the reset happens only while it is
        // false. Once set, later calls skip the block.
        if (!trackingController.a) {
            trackingController.a = true;
            Branch.j().f.a();
            PrefHelper helper = PrefHelper.q(context);
            Objects.requireNonNull(helper);
            PrefHelper.g = null;
            // Analytical data is cleared to an empty string, while the other keys get the
            // "bnc_no_value" placeholder.
            helper.K("bnc_branch_analytical_data", "");
            helper.K("bnc_session_id", "bnc_no_value");
            helper.K("bnc_link_click_id", "bnc_no_value");
            helper.K("bnc_link_click_identifier", "bnc_no_value");
            helper.K("bnc_app_link", "bnc_no_value");
            helper.K("bnc_install_referrer", "bnc_no_value");
            helper.K("bnc_google_play_install_referrer_extras", "bnc_no_value");
            helper.K("bnc_google_search_install_identifier", "bnc_no_value");
            helper.K("bnc_external_intent_uri", "bnc_no_value");
            helper.K("bnc_external_intent_extra", "bnc_no_value");
            helper.K("bnc_session_params", "bnc_no_value");
            // The strong match time is reset to zero.
            helper.J("bnc_branch_strong_match_time", 0L);
            PrefHelper.q(context).E("bnc_tracking_state", Boolean.TRUE);
        }
    }

    public BranchInitListener(SplashActivity activity) {
        this.activity = activity;
    }
}
