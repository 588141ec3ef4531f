/*
 * Runs on the UI thread after a successful request. It closes the account chooser dialog, then
 * shows the success text as a long toast, reading both through the fragment's activity.
 */
package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.util.CustomMethods;

public final class RequestSuccessRunnable implements Runnable {
    public final ConnectingFragment fragment;

    public RequestSuccessRunnable (ConnectingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.accountChooserDialog.dismiss();
        CustomMethods.showLongToast(fragment.getActivity(), fragment.getActivity().getString(R.string.got_request_success));
    }
}
