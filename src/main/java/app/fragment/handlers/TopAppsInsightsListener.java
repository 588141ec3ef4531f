/*
 * Applies a pull-to-refresh result to the top-apps grid on the UI thread: the existing adapter
 * takes the new list, the pull spinner is ended and the time summary is recomputed. It relies on
 * TopAppsDataListener having installed the adapter first.
 */
package app.fragment.handlers;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.apptracking.InsightsFinishedInterface;
import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.fragment.TopAppsFragment;

import java.util.List;

/**
 * Pull-to-refresh result of the top-apps grid: on the UI thread the adapter takes the new list, the
 * refresh indicator ends and the time summary is updated. Once the user has left the screen, the
 * result is dropped.
 */
public final class TopAppsInsightsListener implements InsightsFinishedInterface {

    /** The fragment */
    public final TopAppsFragment fragment;

    public TopAppsInsightsListener(final TopAppsFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onInsightsFinished(final List<AppsInsights> insights, final long timestamp) {
        // getActivity() returns null once the fragment is detached; that null check is how a late
        // result gets dropped.
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Reuses the adapter from the first load instead of building a new one, so it has
                // to exist before any refresh result arrives.
                fragment.adapter.updateApps(insights);
                // Ends the spinner that the pull gesture started; without this call it keeps
                // spinning.
                fragment.gridPullToRefresh.onRefreshComplete();
                fragment.updateTimeSummary(insights, timestamp);
            });
        }
    }
}
