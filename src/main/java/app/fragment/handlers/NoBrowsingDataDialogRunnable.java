/*
 * Shows a default dialog saying there is no browsing-habits data, using the fragment held by a
 * BrowserDaysFetchCallback for its strings and host activity.
 */
package app.fragment.handlers;

import android.content.res.Resources;

import com.ralbetra.R;
import com.ralbetra.fragment.BrowserDaysFetchCallback;
import com.ralbetra.util.CustomMethods;

/**
 * The Class NoBrowsingDataDialogRunnable.
 */
public final class NoBrowsingDataDialogRunnable implements Runnable {
    
    /** The outer */
    public final BrowserDaysFetchCallback outer;
    
    /**
     * Instantiates a new no browsing data dialog runnable.
     *
     * @param outer the outer
     */
    public NoBrowsingDataDialogRunnable(final BrowserDaysFetchCallback outer) {
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // Both texts come from string resources through the fragment, so the fragment must be
        // attached when this runs.
        final Resources resources = outer.fragment.getResources();
        final String title = resources.getString(R.string.insights_no_data_title);
        final String description = resources.getString(R.string.browsing_habits_no_data);
        // The activity is read at run time, so the dialog attaches to whichever activity hosts the
        // fragment at that moment.
        CustomMethods.showDefaultDialog(outer.fragment.getActivity(), title, description);
    }
}
