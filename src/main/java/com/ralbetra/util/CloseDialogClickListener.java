package com.ralbetra.util;

import android.content.DialogInterface;

/**
 * Click listener that only closes the dialog.
 */
public final class CloseDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
