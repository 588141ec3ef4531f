/*
 * On click, checks connectivity. Without a connection it shows a no-connection dialog; when both
 * Amazon and PayPal flags are set it shows a toast; otherwise it shows a dialog for adding a
 * payment email. The dialog's views are stored in fields of the activity.
 * PaymentMethodCheckedListener and SaveEmailClickListener, built around that same activity and
 * attached to the dialog, can reach them there.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.ralbetra.PaymentPreferanceActivity;
import com.ralbetra.PaymentMethodCheckedListener;
import com.ralbetra.SaveEmailClickListener;
import com.ralbetra.R;
import com.ralbetra.util.CustomMethods;

public final class PaymentPreferenceClickListener implements View.OnClickListener {
    public final PaymentPreferanceActivity activity;

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder;
        String message;
        PaymentPreferanceActivity paymentPreferanceActivity = this.activity;
        if (CustomMethods.isNetworkConnected(paymentPreferanceActivity)) {
            // A true flag is treated as that method already having an address. Both true ends here
            // with a toast, and below each true flag hides that method's option.
            if (paymentPreferanceActivity.isAmazonNeeded && paymentPreferanceActivity.isPaypalNeeded) {
                message = "You've already specified preferred Amazon and PayPal email address. Please remove the old ones if you'd like to add a new one.";
            } else {
                builder = new AlertDialog.Builder(paymentPreferanceActivity);
                // Inflated with a null parent because the AlertDialog, not a layout in the
                // activity, hosts the view.
                View dialogView = paymentPreferanceActivity.getLayoutInflater().inflate(R.layout.dialouge_addviewayout, null);
                builder.setView(dialogView);
                paymentPreferanceActivity.inputEmail = dialogView.findViewById(R.id.input_layout_email);
                Button button = dialogView.findViewById(R.id.btn_ok);
                paymentPreferanceActivity.userName = dialogView.findViewById(R.id.ed_dialouge);
                // Captured right after inflation, so it holds the field's initial text rather than
                // anything the user types.
                paymentPreferanceActivity.previousUserName = paymentPreferanceActivity.userName.getText().toString();
                paymentPreferanceActivity.paymentMethodRadioGroup = dialogView.findViewById(R.id.radioGender);
                paymentPreferanceActivity.paymentMethodRadioGroup.getCheckedRadioButtonId();
                paymentPreferanceActivity.radioBtnPayPal = dialogView.findViewById(R.id.btn_paypal);
                paymentPreferanceActivity.radioBtnAmazon = dialogView.findViewById(R.id.btn_amazon);
                if (paymentPreferanceActivity.isPaypalNeeded) {
                    // An already-added method's option is hidden but keeps its space.
                    paymentPreferanceActivity.radioBtnPayPal.setVisibility(View.INVISIBLE);
                } else {
                    paymentPreferanceActivity.radioBtnPayPal.setVisibility(View.VISIBLE);
                }
                if (paymentPreferanceActivity.isAmazonNeeded) {
                    paymentPreferanceActivity.radioBtnAmazon.setVisibility(View.INVISIBLE);
                } else {
                    paymentPreferanceActivity.radioBtnAmazon.setVisibility(View.VISIBLE);
                }
                paymentPreferanceActivity.paymentMethodRadioGroup.setOnCheckedChangeListener(new PaymentMethodCheckedListener(paymentPreferanceActivity));
                // The dialog is stored on the activity before the save button gets its listener,
                // so the field is already set by the time the button can first be tapped.
                paymentPreferanceActivity.alertDialogDisplay = builder.create();
                button.setOnClickListener(new SaveEmailClickListener(paymentPreferanceActivity));
                paymentPreferanceActivity.alertDialogDisplay.show();
                return;
            }
            // Reached only in the both-flags case; the return after it keeps the no-connection
            // dialog from also showing.
            CustomMethods.showCenteredLongToast(paymentPreferanceActivity, message);
            return;
        }
        CustomMethods.showNoConnectionDialog(paymentPreferanceActivity);
    }

    public PaymentPreferenceClickListener(PaymentPreferanceActivity activity) {
        this.activity = activity;
    }
}
