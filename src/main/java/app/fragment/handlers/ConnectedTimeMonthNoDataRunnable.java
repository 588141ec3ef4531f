/*
 * Shows, on the UI thread, the no-data dialog for the connected-time month view, built from string
 * resources of the callback's fragment.
 */
package app.fragment.handlers;

import android.content.res.Resources;

import com.ralbetra.R;
import com.ralbetra.fragment.ConnectedTimeMonthFetchCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class ConnectedTimeMonthNoDataRunnable: the no-data dialog after an empty connected-time fetch.
 */
public final class ConnectedTimeMonthNoDataRunnable implements Runnable {

    /** The outer */
    public final ConnectedTimeMonthFetchCallback outer;

    /**
     * Instantiates a new connected time no data runnable.
     *
     * @param outer the outer
     */
    public ConnectedTimeMonthNoDataRunnable(final ConnectedTimeMonthFetchCallback outer) {
        this.outer = outer;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // getResources throws if the fragment has been detached by the time this runs.
        final Resources resources = outer.fragment.getResources();
        final String title = resources.getString(R.string.insights_no_data_title);
        final String description = resources.getString(R.string.connected_time_no_data);
        // The dialog is attached to the fragment's activity and uses the same text as the days
        // variant.
        CustomMethods.showDefaultDialog(outer.fragment.getActivity(), title, description);
    }
}
