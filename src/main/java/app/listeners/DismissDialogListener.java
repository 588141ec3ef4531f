/*
 * Closes the clicked dialog, whichever button fired it.
 */
package app.listeners;

import android.content.DialogInterface;

/*
Listener class that only dismisses the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance can serve every dialog.
     */
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
