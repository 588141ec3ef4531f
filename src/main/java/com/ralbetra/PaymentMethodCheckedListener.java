/*
 * Records the payout method picked in the activity's radio group into selectedPayment, which
 * SaveEmailClickListener later sends with the address. Picking PayPal also shows a fee notice
 * dialog, built from default_dialogue_layout, whose single OK button only dismisses it.
 */
package com.ralbetra;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

public class PaymentMethodCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final PaymentPreferanceActivity activity;

    public PaymentMethodCheckedListener(PaymentPreferanceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.btn_paypal) {
            activity.selectedPayment = "PayPal";
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Inflated with a null parent because the AlertDialog hosts the view through setView.
            View dialogView = activity.getLayoutInflater().inflate(R.layout.default_dialogue_layout, null);

            TextView titleTextView = (TextView) dialogView.findViewById(R.id.defaultTitleTextView);
            titleTextView.setText("PayPal Fees");
            TextView messageTextView = (TextView) dialogView.findViewById(R.id.defaultMessageTextView);
            // fromHtml turns the anchor into a link span, and LinkMovementMethod below lets the
            // user tap it. Without that movement method the link text would not respond to taps.
            messageTextView.setText(Html.fromHtml("Please note that standard PayPal fees and surcharges apply (see <a href='https://www.paypal.com/'>PayPal site</a> for details)"));
            messageTextView.setClickable(true);
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

            builder.setView(dialogView);
            builder.setPositiveButton("OK", new DismissDialogListener(activity));
            AlertDialog dialog = builder.create();
            dialog.show();

            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if(button != null){
                button.setTextColor(activity.getResources().getColor(R.color.dark_green));
                button.setTypeface(null,Typeface.BOLD);
            }


        } else {
            // Every checked id other than btn_paypal counts as Amazon, and no dialog is shown.
            activity.selectedPayment = "Amazon";

        }

    }
}
