/*
 * Fills the top-apps grid for the first time once AppTracking reports its insights: it switches to
 * the UI thread, installs a new adapter on the fragment and its grid, and updates the time summary
 * from the same list and timestamp. TopAppsInsightsListener depends on the adapter stored here.
 */
package app.fragment.handlers;

import androidx.fragment.app.FragmentActivity;

import com.ralbetra.adapters.AppAlyticsAdapter;
import com.ralbetra.apptracking.InsightsFinishedInterface;
import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.fragment.TopAppsFragment;

import java.util.List;

/**
 * First load of the top-apps grid: on the UI thread, a new adapter goes on the grid and the time
 * summary is updated from the same list.
 */
public final class TopAppsDataListener implements InsightsFinishedInterface {

    /** The fragment */
    public final TopAppsFragment fragment;

    /**
     * Holds only the fragment; each result reads getActivity() again, so attachment is checked at
     * delivery time.
     */
    public TopAppsDataListener(final TopAppsFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onInsightsFinished(final List<AppsInsights> insights, final long timestamp) {
        // Called on AppTracking's thread; the views are touched on the UI thread only, and not at
        // all once the user has left the screen.
        final FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The adapter is kept on the fragment because TopAppsInsightsListener later calls
                // updateApps on it; until this has run that field is null.
                fragment.adapter = new AppAlyticsAdapter(activity, insights);
                fragment.grid.setAdapter(fragment.adapter);
                // Same list and timestamp as the grid, so the summary and the grid describe the
                // same snapshot.
                fragment.updateTimeSummary(insights, timestamp);
            });
        }
    }
}
