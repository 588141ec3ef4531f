package app.account;

import android.view.View;
import android.widget.PopupMenu;

import com.ralbetra.cognito.SignupActivity;

/**
 * Opens the wrapped popup menu on every click; the clicked view is ignored.
 */
public final class PopupMenuClickListener implements View.OnClickListener {
    public final PopupMenu menu;

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = this.menu;
        int state = SignupActivity.INITIAL_VALUE;
        popupMenu.show();
    }

    public PopupMenuClickListener(PopupMenu popupMenu) {
        this.menu = popupMenu;
    }
}
