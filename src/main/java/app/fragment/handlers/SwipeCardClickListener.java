/*
 * Opens the payment preferences screen from the rewards fragment; it passes nothing along and
 * keeps no state beyond the fragment.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.PaymentPreferanceActivity;
import com.ralbetra.fragment.RewardsFragment;

/**
 * The payment row: opens PaymentPreferanceActivity, where the PayPal / Amazon addresses that
 * rewards are paid to are kept.
 */
public final class SwipeCardClickListener implements View.OnClickListener {
    public final RewardsFragment fragment;

    public SwipeCardClickListener(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment, which has to be attached: getActivity() supplies the
        // context, and a detached fragment cannot start activities.
        fragment.startActivity(new Intent(fragment.getActivity(), PaymentPreferanceActivity.class));
    }
}
