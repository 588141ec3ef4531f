/*
 * Shows the wrapped popup menu whenever the view it is attached to is clicked.
 */
package app.account;

import android.view.View;
import android.widget.PopupMenu;

public final class PopupMenuClickListener implements View.OnClickListener {
    public final PopupMenu menu;

    @Override
    public final void onClick(View view) {
        this.menu.show();
    }

    public PopupMenuClickListener(PopupMenu popupMenu) {
        this.menu = popupMenu;
    }
}
