/*
 * Copies the chosen popup menu item's title into the signup gender field and returns true to mark
 * the click handled. SignupClickListener later maps that text to a numeric gender.
 */
package app.account;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbetra.cognito.SignupActivity;

public final class GenderMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SignupActivity activity;

    @Override  // android.widget.PopupMenu$OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.activity.gender.setText(menuItem.getTitle());
        return true;
    }

    public GenderMenuItemClickListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }
}
