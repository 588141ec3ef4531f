/*
 * Closes whichever dialog's button it is attached to. The activity argument is accepted but not
 * kept.
 */
package com.ralbetra;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(PaymentPreferanceActivity paymentPreferanceActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
