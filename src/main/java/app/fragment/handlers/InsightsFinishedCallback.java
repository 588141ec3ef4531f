package app.fragment.handlers;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.apptracking.InsightsFinishedInterface;
import com.ralbetra.fragment.BottomAppsRefreshListener;

import java.util.List;

/**
 * The Class InsightsFinishedCallback.
 */
public final class InsightsFinishedCallback implements InsightsFinishedInterface {
    
    /** The outer */
    public final BottomAppsRefreshListener outer;
    
    /**
     * Instantiates a new insights finished callback.
     *
     * @param outer the outer
     */
    public InsightsFinishedCallback(final BottomAppsRefreshListener outer) {
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onInsightsFinished(final List insights, final long timestamp) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts.
        // getActivity() is null once the fragment is detached; the result is then dropped.
        FragmentActivity activity = outer.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new InsightsResultsRunnable(outer, insights, timestamp));
        }
    }
}
