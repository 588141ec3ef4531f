/*
 * A Runnable that can be posted to the UI thread; when run, it shows the fragment's "not enough
 * data" string as a long toast.
 */
package app.fragment.handlers;

import com.ralbetra.R;
import com.ralbetra.fragment.TopAppsFragment;
import com.ralbetra.util.CustomMethods;

/**
 * Lambda expression handler for runnable to show
 * "not enough data" toast.
 */
public final class ShowNotEnoughDataRunnable implements Runnable {
    private final TopAppsFragment fragment;

    public ShowNotEnoughDataRunnable(TopAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CustomMethods.showLongToast(fragment.getActivity(), fragment
                .getString(R.string.apps_not_enough_data));
    }
}
