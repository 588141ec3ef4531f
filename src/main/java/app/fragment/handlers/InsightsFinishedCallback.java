package app.fragment.handlers;

import com.ralbetra.apptracking.InsightsFinishedInterface;
import com.ralbetra.fragment.BottomAppsFagment$1;

import java.util.List;

/**
 * The Class InsightsFinishedCallback.
 */
public final class InsightsFinishedCallback implements InsightsFinishedInterface {
    
    /** The outer */
    public final BottomAppsFagment$1 outer;
    
    /**
     * Instantiates a new insights finished callback.
     *
     * @param outer the outer
     */
    public InsightsFinishedCallback(final BottomAppsFagment$1 outer) {
        this.outer = outer;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onInsightsFinished(final List insights, final long timestamp) {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts.
        // getActivity() is null once the fragment is detached.
        outer.fragment.getActivity().runOnUiThread(new InsightsResultsRunnable(outer, insights, timestamp));
    }
}
