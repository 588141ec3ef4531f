/*
 * Shows the user's top apps for a time span in a pull-to-refresh grid, with a total-time and
 * percent-of-span summary. onCreateView binds the views, shows a no-access panel when usage access
 * is missing, and adapts text sizes or section heights to the screen height. It then reads an
 * optional span title and start time from the activity's intent and asks AppTracking for insights
 * in descending order, with TopAppsDataListener receiving the result. Pulling down repeats the
 * load through TopAppsInsightsListener, and pulling up only ends the refresh. updateTimeSummary
 * turns a list of insights into the total and percent texts.
 */
package com.ralbetra.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.powerofyou.pulltorefresh.library.PullToRefreshGridView;
import com.ralbetra.R;
import com.ralbetra.adapters.AppAlyticsAdapter;
import com.ralbetra.apptracking.AppTracking;
import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.AppUsageInstructionsClickListener;
import app.fragment.handlers.ShowNotEnoughDataRunnable;
import app.fragment.handlers.TopAppsDataListener;
import app.fragment.handlers.TopAppsInsightsListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class TopAppsFragment extends Fragment {
    public PullToRefreshGridView gridPullToRefresh;
    public GridView grid;
    public AppAlyticsAdapter adapter;
    /**
     * Start of the loaded range; it stays 0 unless the intent supplies a start time, so loads then
     * cover everything up to now.
     */
    public long startTime;
    public TextView totalTimeText;
    public TextView percentTimeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabhost_favapps, container, false);
        FragmentActivity activity = getActivity();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, HH:mm");
        TextView textTime = view.findViewById(R.id.appsUpdateTextView);
        LinearLayout noAccessLayout = view.findViewById(R.id.no_access_layout);
        TextView noAccessTextView1 = view.findViewById(R.id.no_access_text1);
        TextView noAccessTextView2 = view.findViewById(R.id.no_access_text2);
        totalTimeText = view.findViewById(R.id.text_total_time);
        TextView timeSpanText = view.findViewById(R.id.time_span_text);
        percentTimeText = view.findViewById(R.id.text_pacent_time_spend);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Without usage access the panel and blank totals are shown, but the insights load below
        // still runs.
        if(!CustomMethods.hasUsageStatsPermission(getActivity())){
            percentTimeText.setText(R.string.no_info);
            noAccessLayout.setVisibility(View.VISIBLE);

            totalTimeText.setText("");
            textTime.setText("");

            noAccessTextView2.setOnClickListener(new AppUsageInstructionsClickListener(this));

        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height is in raw pixels, so the 800 threshold below is a pixel count, not a
        // density-independent size.
        int height = metrics.heightPixels;

        LinearLayout top = view.findViewById(R.id.app_layout);
        LinearLayout bottom = view.findViewById(R.id.include_fevapp_grid);

        if(height > 800) {
            percentTimeText.setTextSize(14);
            textTime.setTextSize(13);
            noAccessTextView1.setTextSize(14);
            noAccessTextView2.setTextSize(14);
            // The update time is the stored "usage_stats_start_time", or the current time when
            // none is stored.
            textTime.setText(getString(R.string.apps_as_of, sdf.format(prefs.getLong("usage_stats_start_time", System.currentTimeMillis()))));
        }
        else{
            // Small screens: size the top and grid areas by fractions of the screen height
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height * 50 / 80));
            // Integer math: a height of 800 gives a top of 800*50/80 = 500 pixels and a grid of
            // 800*12/80 = 120 pixels.
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(height * 12 / 80));
            percentTimeText.setTextSize(13);
            // The update time is hidden on small screens and its text is never set.
            textTime.setVisibility(View.GONE);
            top.setLayoutParams(topParams);
            bottom.setLayoutParams(bottomParams);
        }

        Intent intent = getActivity().getIntent();
        // Without the title extra the span reads "all time" and startTime keeps its value, which
        // is 0 for a new fragment.
        String timeSpan = getString(R.string.all_time);

        if (intent.hasExtra(getString(R.string.title))){
            timeSpan = intent.getStringExtra(getString(R.string.title));
            startTime = intent.getLongExtra(getString(R.string.start), 0);
        }

        timeSpanText.setText(timeSpan);

        gridPullToRefresh = view.findViewById(R.id.favapps_grid);
        AppTracking appTracking = new AppTracking(getActivity());
        // The initial load covers startTime to the current moment; refreshes reuse the same
        // startTime with a new end time.
        appTracking.loadInsights(startTime, System.currentTimeMillis(), "DESC", new TopAppsDataListener(this));

        grid = gridPullToRefresh.getRefreshableView();
        gridPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A new AppTracking is built from the current activity on each pull.
                AppTracking appTracking = new AppTracking(getActivity());
                // The listener needs the fragment, not this anonymous refresh listener.
                appTracking.loadInsights(startTime, System.currentTimeMillis(), "DESC", new TopAppsInsightsListener(TopAppsFragment.this));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up loads nothing; it only ends the refresh indicator.
                gridPullToRefresh.onRefreshComplete();
            }
        });
        return view;
    }

    /**
     * For an empty list, the not-enough-data panel goes through runOnUiThread (not once the
     * fragment is detached), while the percent text is set directly on the calling thread.
     */
    public final void updateTimeSummary(List<AppsInsights> appsInsights, long timeSinceInstall){
        // An empty list shows the not-enough-data panel, but only when usage access is granted.
        if (appsInsights.size() == 0){
            FragmentActivity activity = getActivity();
            if (activity != null && CustomMethods.hasUsageStatsPermission(activity)){
                activity.runOnUiThread(new ShowNotEnoughDataRunnable(this));
            }

            percentTimeText.setText(R.string.app_time_not_available);
        } else{
            double totalTime = 0;
            for(AppsInsights insight : appsInsights){
                // lifeTime values are summed as a double and then cast to int for formatting, so
                // they share the unit of timeSinceInstall.
                totalTime += insight.lifeTime;
            }

            totalTimeText.setText(CustomMethods.formatDuration((int)totalTime));

            // Percentage of the time span, rounded to two decimals
            double precision = Math.pow(10, 2);
            // Example: totalTime 1000 and timeSinceInstall 3000 give 33.333… percent, times 100 is
            // 3333.33, rounded to 3333, divided by 100 is 33.33.
            double percentTime = Math.round((totalTime/timeSinceInstall)*100*precision)/precision;

            // The string resource gets the percent as text and the number of apps in the list.
            percentTimeText.setText(getString(R.string.apps_text_percent, String.valueOf(percentTime), appsInsights.size()));
        }


    }
}
