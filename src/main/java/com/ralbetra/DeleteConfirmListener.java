/*
 * Handles the confirming button of the delete dialog built by DeletePaymentClickListener, reading
 * the row view, method name and activity from that listener's public fields. Local preference
 * writes come before each savePreference call, so the stored state changes even when
 * savePreference returns early for lack of a connection.
 */
package com.ralbetra;

import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * Removes the row, clears the deleted method's address locally and on the server, then moves or
 * clears the primary method.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeletePaymentClickListener listener;

    public DeleteConfirmListener(DeletePaymentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((LinearLayout) listener.itemView.getParent()).removeView(listener.itemView);
        if (listener.method.equalsIgnoreCase("PayPal")) {
            listener.activity.sharedPrefrence.putEncodedString("RewardPreferencesPaypalEmail", "");
            listener.activity.isPaypalNeeded = false;
            listener.activity.savePreference("", "PayPal");
        } else if (listener.method.equalsIgnoreCase("Amazon")) {
            listener.activity.sharedPrefrence.putEncodedString("RewardPreferencesAmazonEmail", "");
            listener.activity.isAmazonNeeded = false;
            listener.activity.savePreference("", "Amazon");
        }
        // This check runs after the clear above, so only the surviving method's address counts.
        // Example: PayPal is primary and an Amazon address remains, so deleting PayPal makes
        // Amazon primary. Deleting a method that is not primary leaves the primary unchanged.
        if (listener.activity.sharedPrefrence.getDecodedString("RewardPreferencesAmazonEmail", "").length() > 0 ||
                listener.activity.sharedPrefrence.getDecodedString("RewardPreferencesPaypalEmail", "").length() > 0) {
            if(listener.method.equalsIgnoreCase(listener.activity.sharedPrefrence.getDecodedString("PrimaryReward",""))){
                if (listener.activity.sharedPrefrence.getDecodedString("RewardPreferencesAmazonEmail", "").length()>0) {
                    listener.activity.sharedPrefrence.putEncodedString("PrimaryReward", "Amazon");
                    listener.activity.savePreference("Amazon","PrimaryReward");
                }else{
                    listener.activity.sharedPrefrence.putEncodedString("PrimaryReward", "PayPal");
                    listener.activity.savePreference("PayPal","PrimaryReward");
                }
            }
        }else{
            // No address remains, so the primary is cleared both locally and on the server.
            listener.activity.sharedPrefrence.putEncodedString("PrimaryReward", "");
            listener.activity.savePreference("", "PrimaryReward");
        }
    }
}
