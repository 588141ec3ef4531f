package app.fragment.handlers;

import android.content.DialogInterface;

/**
 * The Class DismissDialogListener.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    
    /** The instance */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // It keeps no state, so the shared INSTANCE can serve any dialog. It dismisses whichever
        // button (which) was pressed.
        dialogInterface.dismiss();
    }
}
