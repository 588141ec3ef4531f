/*
 * Shows, on the UI thread, the dialog saying there is no browsing data for last month, taking
 * resources and the activity from the owning callback's fragment.
 */
package app.fragment.handlers;

import android.content.res.Resources;

import com.ralbetra.R;
import com.ralbetra.fragment.BrowserMonthFetchCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class BrowsingNoDataRunnable: the last-month twin of NoBrowsingDataDialogRunnable.
 */
public final class BrowsingNoDataRunnable implements Runnable {

    /** The outer */
    public final BrowserMonthFetchCallback outer;

    /**
     * Instantiates a new browsing no data runnable.
     *
     * @param outer the outer
     */
    public BrowsingNoDataRunnable(final BrowserMonthFetchCallback outer) {
        this.outer = outer;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // getResources needs the fragment to be attached when this runs; it throws otherwise.
        final Resources resources = outer.fragment.getResources();
        final String title = resources.getString(R.string.insights_no_data_title);
        final String description = resources.getString(R.string.browsing_habits_no_data);
        // The dialog uses the shared no-data title with the browsing-specific text.
        CustomMethods.showDefaultDialog(outer.fragment.getActivity(), title, description);
    }
}
