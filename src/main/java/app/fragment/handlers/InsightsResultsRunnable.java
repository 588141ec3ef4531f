package app.fragment.handlers;

import com.ralbetra.fragment.BottomAppsRefreshListener;

import java.util.List;

/**
 * The Class InsightsResultsRunnable.
 */
public final class InsightsResultsRunnable implements Runnable {
    
    /** The outer */
    public final BottomAppsRefreshListener outer;
    
    /** The insights */
    public final List insights;
    
    /** The timestamp */
    public final long timestamp;
    
    /**
     * Instantiates a new insights results runnable.
     *
     * @param outer     the outer
     * @param insights  the insights
     * @param timestamp the timestamp
     */
    public InsightsResultsRunnable(final BottomAppsRefreshListener outer,
                                   final List insights,
                                   final long timestamp) {
        this.outer = outer;
        this.insights = insights;
        this.timestamp = timestamp;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // This runs on the UI thread, posted by InsightsFinishedCallback. The data is set first,
        // then refresh is ended, then usage views get the same list and timestamp.
        outer.fragment.appsAdapter.updateApps(insights);
        outer.fragment.appsGridView.onRefreshComplete();
        outer.fragment.updateUsageViews(insights, timestamp);
    }
}
