/*
 * Forwards a click to the activity's toggleFilter, passing the filter layout fixed at
 * construction, so every click toggles that same layout.
 */
package app.insights.handlers;

import android.view.View;
import android.widget.LinearLayout;

import com.ralbetra.insights.FacebookBestOfPostsActivity;

/**
 * Handler for filter toggle button click
 */
public final class FilterToggleClickListener implements View.OnClickListener {
    private final FacebookBestOfPostsActivity activity;
    private final LinearLayout filterLayout;

    public FilterToggleClickListener(FacebookBestOfPostsActivity activity, LinearLayout filterLayout) {
        this.activity = activity;
        this.filterLayout = filterLayout;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFilter(filterLayout);
    }
}
