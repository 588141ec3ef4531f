/*
 * Shows how much time was spent in apps over a window chosen by the hosting activity. onCreateView
 * checks usage access and sizes the layout by screen height. It reads an optional title and start
 * time from the activity's intent. Unless isFreshInstall reports a recent install, it asks
 * AppTracking for insights from startTime to now, with a callback bound to this fragment.
 * updateUsageViews then turns the insight list into the total and percentage texts. The fields are
 * public, and the helper listeners, runnables and callback all receive this fragment, so they
 * share its views and state.
 */
package com.ralbetra.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import com.powerofyou.pulltorefresh.library.PullToRefreshGridView;
import com.ralbetra.R;
import com.ralbetra.adapters.AppAlyticsAdapter;
import com.ralbetra.apptracking.AppTracking;
import com.ralbetra.apptracking.database.AppsInsights;
import com.ralbetra.util.Constants;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.AppUsageClickListener;
import app.fragment.handlers.InsightsAdapterCallback;
import app.fragment.handlers.InsightsCountdownToastRunnable;
import app.fragment.handlers.NotEnoughDataToastRunnable;

import java.text.SimpleDateFormat;
import java.util.List;

public class BottomAppsFagment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public PullToRefreshGridView appsGridView;
    public AppAlyticsAdapter appsAdapter;
    public TextView totalTimeTextView, percentTimeTextView;
    public long startTime;
    public boolean isVisibleToUser;
    /**
     * Starts at the fragment's creation time; each isFreshInstall call replaces it with the
     * package's first install time, and a failed lookup keeps the previous value.
     */
    public long installTime = System.currentTimeMillis();
    public GridView refreshableGridView;

    /**
     * True only when the fragment has been marked visible and the install is younger than
     * THREE_DAYS_MILLIS; in that case it also posts the countdown toast to the UI thread. A recent
     * install on a fragment never marked visible returns false, so callers proceed as if the
     * install were old.
     */
    public final boolean isFreshInstall() {
        long now = System.currentTimeMillis();
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isVisibleToUser && installTime + Constants.THREE_DAYS_MILLIS > now) {
            InsightsCountdownToastRunnable runnable = new InsightsCountdownToastRunnable(this);
            getActivity().runOnUiThread(runnable);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sums lifeTime over all rows and shows the sum both as a formatted total and as a percentage
     * of duration rounded to two decimals, so lifeTime and duration must be in the same unit.
     */
    public final void updateUsageViews(List<AppsInsights> appsInsightsList, long duration) {
        // With no rows, the toast is shown only when usage access is already granted and the
        // fragment is still attached, and the total-time text is left unchanged.
        if (appsInsightsList.size() == 0) { //no usage data recorded
            FragmentActivity activity = getActivity();
            boolean shouldPrompt = activity != null && CustomMethods.hasUsageStatsPermission(activity);
            if (shouldPrompt) {
                NotEnoughDataToastRunnable runnable = new NotEnoughDataToastRunnable(this);
                activity.runOnUiThread(runnable);
            }
            percentTimeTextView.setText(R.string.app_time_not_available);
        } else {
            if (isFreshInstall()) {
                percentTimeTextView.setText(R.string.app_time_not_available);
                totalTimeTextView.setText("");
            } else {
                double totalDuration = 0;
                for (AppsInsights insights : appsInsightsList) {
                    totalDuration += insights.lifeTime;
                }

                // The summed double is truncated to int before formatting, which drops any
                // fraction.
                totalTimeTextView.setText(CustomMethods.formatDuration((int) totalDuration));
                long pow = (long) Math.pow(10, 2); //2 decimal places
                // Example: a total of 1800000 over a duration of 7200000 gives 25.0, and 12.3456
                // becomes Math.round(1234.56) = 1235, divided by 100 = 12.35. A duration of zero
                // makes the double division give Infinity, or NaN if the total is also zero.
                double averageDuration = totalDuration / duration * 100;
                double roundOff = Math.round(averageDuration * pow) / (double) pow;
                String usageInfoMessage = getString(R.string.Bottom_apps_text_percent, String.valueOf(roundOff));
                percentTimeTextView.setText(usageInfoMessage);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabhost_favapps, container,
                false);

        // The pattern gives the abbreviated month, the day and 24-hour time in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, HH:mm");
        final TextView appsUpdateTextView = (TextView) rootView
                .findViewById(R.id.appsUpdateTextView);

        LinearLayout no_access_layout = (LinearLayout) rootView.findViewById(R.id.no_access_layout);
        TextView no_access_text1 = (TextView) rootView.findViewById(R.id.no_access_text1);
        final TextView no_access_text2 = (TextView) rootView.findViewById(R.id.no_access_text2);

        totalTimeTextView = (TextView) rootView.findViewById(R.id.text_total_time);
        TextView appTimeTextView = (TextView) rootView.findViewById(R.id.time_span_text);
        percentTimeTextView = (TextView) rootView.findViewById(R.id.text_pacent_time_spend);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Missing usage access only shows the no-access panel and blanks the texts; the method
        // does not return here, so the layout sizing and loading below still run.
        if (!CustomMethods.hasUsageStatsPermission(getActivity()))
        {
            percentTimeTextView.setText(R.string.no_info);
            no_access_layout.setVisibility(View.VISIBLE);
            totalTimeTextView.setText("");
            appsUpdateTextView.setText("");
            no_access_text2.setOnClickListener(new AppUsageClickListener(this));
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        LinearLayout app_layout = (LinearLayout) rootView.findViewById(R.id.app_layout);
        LinearLayout include_fevapp_grid = (LinearLayout) rootView.findViewById(R.id.include_fevapp_grid);
        // Height is in raw pixels. On taller screens the update label shows the stored
        // usage_stats_start_time, or the current time if that preference is absent.
        if (height > 800) {
            percentTimeTextView.setTextSize(14);
            appsUpdateTextView.setTextSize(13);
            no_access_text1.setTextSize(14);
            no_access_text2.setTextSize(14);
            String format = sdf.format(sharedPreferences.getLong("usage_stats_start_time", System.currentTimeMillis()));
            String information = getString(R.string.apps_as_of, format);
            appsUpdateTextView.setText(information);
        } else {
            // Short screens get fixed shares of the height, multiplied before dividing in int
            // arithmetic: a height of 800 gives 500 px for the app layout and 120 px for the grid
            // include.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height * 50 / 80);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height * 12 / 80);
            percentTimeTextView.setTextSize(13);
            appsUpdateTextView.setVisibility(View.GONE);
            app_layout.setLayoutParams(layoutParams);
            include_fevapp_grid.setLayoutParams(layoutParams2);
        }

        String strTitle = getString(R.string.all_time);
        Intent intent = getActivity().getIntent();
        // Without the title extra, the label shows the all-time string and startTime stays 0, so
        // insights are requested from the epoch; with the extra, a missing start value also gives
        // 0.
        if (intent.hasExtra(getString(R.string.title))) {
            String key_title = getString(R.string.title);
            strTitle = intent.getStringExtra(key_title);
            String key_start = getString(R.string.start);
            startTime = intent.getLongExtra(key_start, 0);
        }
        appTimeTextView.setText(strTitle);

        appsGridView = (PullToRefreshGridView) rootView.findViewById(R.id.favapps_grid);

        // Returning early here skips the refresh setup, so on a fresh install refreshableGridView
        // stays null and the grid has no refresh listener.
        if (isFreshInstall()) {
            totalTimeTextView.setText(""); //fresh install
            appsUpdateTextView.setText("");
            return rootView;
        } else {
            FragmentActivity activity = getActivity();
            AppTracking appTracking = new AppTracking(activity);
            InsightsAdapterCallback insightsAdapterCallback = new InsightsAdapterCallback(this);
            // Results arrive through the callback, which holds this fragment; rows are requested
            // in ascending order.
            appTracking.loadInsights(startTime, System.currentTimeMillis(), "ASC", insightsAdapterCallback);
        }

        refreshableGridView = appsGridView.getRefreshableView();
        appsGridView.setOnRefreshListener(new BottomAppsRefreshListener(this));

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = isVisibleToUser;
        }
    }
}
