/*
 * Opens a delete confirmation for one payment row. It holds the activity, row view and method name
 * that DeleteConfirmListener reads when the user confirms. Without a network connection it shows
 * the no-connection dialog instead, and no confirmation appears.
 */
package com.ralbetra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.ralbetra.util.CustomMethods;

public class DeletePaymentClickListener implements View.OnClickListener {
    public final PaymentPreferanceActivity activity;
    public final View itemView;
    public final String method;

    public DeletePaymentClickListener(PaymentPreferanceActivity activity, View itemView, String method) {
        this.activity = activity;
        this.itemView = itemView;
        this.method = method;
    }
    @Override
    public void onClick(View v) {
        // This is checked before the dialog opens, so the deletion and its server updates are
        // offered only with a connection.
        if (!CustomMethods.isNetworkConnected(activity)) {
            CustomMethods.showNoConnectionDialog(activity);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want delete?");
        // The confirming "Yes" label is on the negative button and "No" is on the positive one.
        // The colors below follow that: gray for Yes and dark green for No.
        builder.setNegativeButton("Yes", new DeleteConfirmListener(this));
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (nbutton != null) {
            nbutton.setTextColor(activity.getResources().getColor(R.color.gray));
            pbutton.setTextColor(activity.getResources().getColor(R.color.dark_green));
        }

    }


}
