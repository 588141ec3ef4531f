/*
 * Closes the browser-extension dialog when the user declines.
 */
package app.fragment.handlers;

import android.content.DialogInterface;

import com.ralbetra.fragment.ConnectingFragment;

/**
 * "No" of the browser-extension dialog: closes the fragment's alertDialog.
 */
public final class ExtensionInviteDeclineListener implements DialogInterface.OnClickListener {
    public final ConnectingFragment fragment;

    public ExtensionInviteDeclineListener(ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog closed is the fragment's alertDialog field; the dialogInterface argument is
        // not used.
        fragment.alertDialog.dismiss();
    }
}
