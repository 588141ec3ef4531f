/*
 * Handles the confirm button of a dialog by requesting an extension invite. Without a network it
 * shows the no-connection dialog and stops. Otherwise it shows the fragment's progress bar and
 * starts an APIRepository call whose token goes to ExtensionInviteTokenHandler.
 */
package app.fragment.handlers;

import android.content.DialogInterface;
import android.view.View;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.CustomMethods;

public final class ExtensionInviteConfirmListener implements DialogInterface.OnClickListener {
    public final ConnectingFragment fragment;

    public ExtensionInviteConfirmListener(ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checked first, so the progress bar is never shown for a request that cannot start.
        if (!CustomMethods.isNetworkConnected(fragment.getActivity())) {
            CustomMethods.showNoConnectionDialog(fragment.getActivity());
            return;
        }
        fragment.progressBar.setVisibility(View.VISIBLE);
        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.user.example/account/mobile/extensionInvite", fragment.getContext()).build();
        // The repository is not kept; the token handler carries the request on.
        new APIRepository(uploadInfoModel, new ExtensionInviteTokenHandler(fragment));
    }
}
