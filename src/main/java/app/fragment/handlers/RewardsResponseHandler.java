package app.fragment.handlers;

import android.app.Activity;

import com.google.gson.Gson;
import com.ralbetra.fragment.RewardsFragment;
import com.ralbetra.models.RewardsModel;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lambda expression handler for API response
 * from API Repository class. Handles the rewards
 * API call.
 */
public final class RewardsResponseHandler implements APIResponseInterface {
    private final RewardsFragment fragment;

    public RewardsResponseHandler(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        // The body is read once, before the status check, so it is consumed even when the response
        // failed.
        String json = body.string();
        // Null once the user has left the rewards screen: nothing is shown then, but the model and
        // preferences are still kept.
        Activity activity = fragment.getActivity();
        if (response.isSuccessful()) {
            fragment.rewardsModel = new Gson().fromJson(json, RewardsModel.class);
            List<String> allAmounts = fragment.rewardsModel.getEarned().getAllAmounts();

            // Join the earned amounts into a comma separated list
            StringBuilder builder = new StringBuilder();
            // Position starts at 1 so no separator follows the last amount: [5, 10, 20] gives "5,
            // 10, 20"; an empty list gives "".
            int position = 1;
            for (String amount : allAmounts) {
                builder.append(amount);
                if (position != allAmounts.size()) {
                    builder.append(", ");
                }
                position++;
            }
            String amounts = builder.toString();
            if (activity != null) {
                activity.runOnUiThread(new ShowEarnedAmountsRunnable(fragment, amounts));
            }
            fragment.rewardsModel.updatePreferences(fragment.sharedPreferences);
        }
        // Model and preferences change only on success, but this finished runnable is posted
        // either way while the screen is shown.
        if (activity != null) {
            activity.runOnUiThread(new RewardsFinishedRunnable(fragment));
        }
    }
}
