/*
 * Shows a given message as a centred long toast; as a Runnable it can be posted to the UI thread
 * from other threads.
 */
package app.fragment.handlers;

import com.ralbetra.fragment.ConnectingFragment;
import com.ralbetra.util.CustomMethods;

public final class ShowMessageRunnable implements Runnable {
    public final ConnectingFragment fragment;
    public final String message;

    public ShowMessageRunnable(ConnectingFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        CustomMethods.showCenteredLongToast(fragment.getActivity(), message);
    }
}
