package app.fragment.handlers;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.adapters.AppAlyticsAdapter;
import com.ralbetra.apptracking.InsightsFinishedInterface;
import com.ralbetra.fragment.BottomAppsFagment;

import java.util.List;

/**
 * The Class InsightsAdapterCallback.
 */
public final class InsightsAdapterCallback implements InsightsFinishedInterface {
    
    /** The fragment */
    public final BottomAppsFagment fragment;
    
    /**
     * Instantiates a new insights adapter callback.
     *
     * @param fragment the fragment
     */
    public InsightsAdapterCallback(final BottomAppsFagment fragment) {
        this.fragment = fragment;
    }
    
    /** {@inheritDoc} */
    @Override
    public void onInsightsFinished(final List insights, final long timestamp) {
        // The adapter is stored on the callback's thread before the post.
        // InsightsAdapterSetRunnable reads fragment.appsAdapter, so this assignment must come
        // first. Once the user has left the screen (no activity), neither is done.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            fragment.appsAdapter = new AppAlyticsAdapter(activity, insights);
            activity.runOnUiThread(new InsightsAdapterSetRunnable(fragment, insights, timestamp));
        }
    }
}
