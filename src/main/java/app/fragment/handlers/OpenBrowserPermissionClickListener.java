/*
 * On click, opens the browser permission instructions screen when the CustomMethods browser check
 * passes. Otherwise it shows a dialog asking the user to upgrade that browser.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.BrowserPermissionInstructionsActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;
import com.ralbetra.util.CustomMethods;

public final class OpenBrowserPermissionClickListener implements View.OnClickListener {
    public final WelcomeScreenFragment fragment;

    public OpenBrowserPermissionClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (CustomMethods.hasSamsungBrowserPermission(fragment.getActivity())) {
            Intent intent = new Intent(fragment.getActivity(), BrowserPermissionInstructionsActivity.class);
            // The same flags as the other welcome-screen buttons: a new task when needed, and
            // activities above an existing instance are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
        } else {
            CustomMethods.showSamsungBrowserUpgradeDialog(fragment.getActivity());
        }
    }
}
