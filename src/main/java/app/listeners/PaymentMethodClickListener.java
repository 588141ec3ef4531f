package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.ralbetra.PaymentPreferanceActivity;
import com.ralbetra.R;

/**
 * Click handler for one payment option row. It makes that option the primary and moves the primary
 * tag off the other option.
 */
public final class PaymentMethodClickListener implements View.OnClickListener {
    public final PaymentPreferanceActivity activity;
    public final String paymentMethod;
    public final TextView primaryTextView;
    public final TextView makePrimaryTextView;
    public final View container;

    public PaymentMethodClickListener(PaymentPreferanceActivity activity, String paymentMethod, TextView primaryTextView, TextView makePrimaryTextView, View container) {
        this.activity = activity;
        this.paymentMethod = paymentMethod;
        this.primaryTextView = primaryTextView;
        this.makePrimaryTextView = makePrimaryTextView;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        //Save this payment method as the primary reward
        activity.savePreference(paymentMethod, "PrimaryReward");
        //For the primary payment preference, set the primary tag view to show as primary
        primaryTextView.setVisibility(View.VISIBLE);
        // The same row cannot show both the primary tag and the make-primary button.
        makePrimaryTextView.setVisibility(View.GONE);
        //We must also find and hide the primary tag from the other payment option view
        //(paypal if amazon, amazon if paypal)
        View otherRow = ((View) container.getParent()).findViewWithTag(paymentMethod.equals("Amazon")
                ? "PayPal" : "Amazon");
        // The other row is found by its tag in the container's parent. Any method other than
        // "Amazon" looks for the Amazon row. If that row isn't in the layout, only this row
        // changes.
        if (otherRow != null) {
            TextView otherTextView = otherRow.findViewById(R.id.primary_text_view);
            TextView othermakeTextView = otherRow.findViewById(R.id.make_primary_text_view);
            otherTextView.setVisibility(View.GONE);
            othermakeTextView.setVisibility(View.VISIBLE);
        }
    }
}
