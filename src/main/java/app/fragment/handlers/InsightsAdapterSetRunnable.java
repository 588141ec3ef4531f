package app.fragment.handlers;

import com.ralbetra.fragment.BottomAppsFagment;

import java.util.List;

/**
 * The Class InsightsAdapterSetRunnable.
 */
public final class InsightsAdapterSetRunnable implements Runnable {
    
    /** The fragment */
    public final BottomAppsFagment fragment;
    
    /** The insights */
    public final List insights;
    
    /** The timestamp */
    public final long timestamp;
    
    /**
     * Instantiates a new insights adapter set runnable.
     *
     * @param fragment  the fragment
     * @param insights  the insights
     * @param timestamp the timestamp
     */
    public InsightsAdapterSetRunnable(final BottomAppsFagment fragment,
                                      final List insights,
                                      final long timestamp) {
        this.fragment = fragment;
        this.insights = insights;
        this.timestamp = timestamp;
    }
    
    /** {@inheritDoc} */
    @Override
    public void run() {
        // This needs fragment.appsAdapter already assigned, which InsightsAdapterCallback does
        // before posting. Usage views then get the same insights and timestamp.
        fragment.refreshableGridView.setAdapter(fragment.appsAdapter);
        fragment.updateUsageViews(insights, timestamp);
    }
}
