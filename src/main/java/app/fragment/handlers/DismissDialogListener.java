package app.fragment.handlers;

import android.content.DialogInterface;

/**
 * The Class DismissDialogListener.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    
    /** The instance */
    public static final app.fragment.handlers.DismissDialogListener INSTANCE = new app.fragment.handlers.DismissDialogListener();
    
    /** {@inheritDoc} */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // It keeps no state, so the shared INSTANCE can serve any dialog. It dismisses whichever
        // button i was pressed.
        dialogInterface.dismiss();
    }
}
