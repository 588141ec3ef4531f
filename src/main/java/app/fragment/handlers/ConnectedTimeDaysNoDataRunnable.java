/*
 * Shows, on the UI thread, the no-data dialog for the connected-time days view, built from string
 * resources of the callback's fragment.
 */
package app.fragment.handlers;

import android.content.res.Resources;

import com.ralbetra.R;
import com.ralbetra.fragment.ConnectedTimeDaysFetchCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class ConnectedTimeDaysNoDataRunnable: the no-data dialog after an empty connected-time fetch.
 */
public final class ConnectedTimeDaysNoDataRunnable implements Runnable {

    /** The outer */
    public final ConnectedTimeDaysFetchCallback outer;

    /**
     * Instantiates a new connected time no data runnable.
     *
     * @param outer the outer
     */
    public ConnectedTimeDaysNoDataRunnable(final ConnectedTimeDaysFetchCallback outer) {
        this.outer = outer;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // The fragment must still be attached when this runs, because getResources throws
        // otherwise.
        final Resources resources = outer.fragment.getResources();
        final String title = resources.getString(R.string.insights_no_data_title);
        final String description = resources.getString(R.string.connected_time_no_data);
        // The title and text match the month variant; only the owning callback is different.
        CustomMethods.showDefaultDialog(outer.fragment.getActivity(), title, description);
    }
}
