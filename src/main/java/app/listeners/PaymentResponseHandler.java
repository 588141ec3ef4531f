/*
 * Handles the reply to a payment preference update. On success with a non-empty rewardType, it
 * either records the primary reward or adds a row for a new method, making that method primary if
 * none is stored yet. Failures show the error toast.
 */
package app.listeners;

import android.text.TextUtils;

import com.ralbetra.PaymentPreferanceActivity;
import com.ralbetra.service.APIResponseInterface;
import com.ralbetra.util.CustomMethods;

import okhttp3.Response;
import ui.toast.ErrorToastRunnable;

/*
Callback for a payment preference update request
 */
public final class PaymentResponseHandler implements APIResponseInterface {
    public final PaymentPreferanceActivity activity;
    public final String rewardType;
    public final String paymentMethod;

    public PaymentResponseHandler(PaymentPreferanceActivity activity, String rewardType, String paymentMethod) {
        this.activity = activity;
        this.rewardType = rewardType;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void handleResponse(Response response) {
        if (response.isSuccessful()) {
            if (!TextUtils.isEmpty(rewardType)) {
                // A paymentMethod of "PrimaryReward", matched without regard to case, marks a
                // primary update; rewardType then holds the chosen method, so "PayPal" would be
                // stored as primary.
                if (paymentMethod.equalsIgnoreCase("PrimaryReward")) {
                    activity.sharedPrefrence.putEncodedString("PrimaryReward", rewardType);
                } else {
                    activity.runOnUiThread(() -> activity.addPreferenceView(rewardType, paymentMethod));
                    //If primary reward preference is not saved, save it automatically
                    if (TextUtils.isEmpty(activity.sharedPrefrence.getDecodedString("PrimaryReward", ""))) {
                        // Example: when the first added method is "Amazon" and no primary is
                        // stored, "Amazon" is saved locally, selected, and passed to
                        // savePreference.
                        activity.sharedPrefrence.putEncodedString("PrimaryReward", paymentMethod);
                        activity.selectedPayment = paymentMethod;
                        activity.savePreference(paymentMethod, "PrimaryReward");
                    }
                }
            }
        } else {
            activity.runOnUiThread(new ErrorToastRunnable(activity));
        }
    }
}
