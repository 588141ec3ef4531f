/*
 * Closes the dialog and resets the fragment's shared locationKeys to null, so
 * PlaceConfirmClickListener finds no lookup result until a new place is picked.
 */
package app.account.you;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralbetra.cognito.profile.ui.you.YouFragment;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final YouFragment fragment;
    public final AlertDialog dialog;

    public DismissDialogClickListener(YouFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.locationKeys = null;
    }
}
