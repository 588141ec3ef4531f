/*
 * Shows last month's browsing as a pie chart of category shares, a per-category list and a total
 * browsing time, all read from the local repository. onCreateView sizes the views from the screen
 * height, wires the refresh and click listeners, then calls loadBrowsingData, which needs the
 * repository, views and date format set there first. When the repository has no rows,
 * loadBrowsingData starts a background fetch instead of drawing. The static refreshAllowed and
 * lastRefreshTime fields hold the fetch limit for every instance of the fragment. Clicks on the
 * chart, the list rows and the update row, and pull-to-refresh, go to helper listener classes that
 * receive this fragment.
 */
package com.ralbetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.powerofyou.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbetra.R;
import com.ralbetra.adapters.BrowserSitesAdapter;
import com.ralbetra.async.BrowsingCategoryDataAsyncTask;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.models.BrowserModel;
import com.ralbetra.util.CustomMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BrowserMonthFragment extends Fragment {

    /**
     * Static, so it is shared by every instance. It is cleared when a fetch starts and set again
     * by onCreateView once more than 15 minutes have passed since lastRefreshTime.
     */
    public static boolean refreshAllowed = true;
    public PoYDatabaseRepository repository;
    public PieChart pieChart;
    public View rootView;
    public Context context;
    public SimpleDateFormat dateFormat;
    public TextView categoryLabel;
    public TextView visitsLabel;
    public TextView lastUpdateText;
    public LinearLayout updateLayout;
    public String dateFormatPattern = "MMM dd, HH:mm";
    /**
     * Epoch milliseconds when the last fetch started. It starts at 0, so the first onCreateView in
     * a process always finds the interval passed.
     */
    public static long lastRefreshTime;
    public LinearLayout browsingTimeLayout;
    public TextView browsingTimeValue;
    public PullToRefreshScrollView refreshScrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() must be non-null here. The application context is the one handed to the
        // repository, the toasts and the network check.
        context = getActivity().getApplicationContext();
        repository = new PoYDatabaseRepository(context);
        rootView = inflater.inflate(R.layout.activity_browser_chart, container, false);

        // data refresh interval - 15 min
        if(System.currentTimeMillis()-lastRefreshTime>900000L) {
            refreshAllowed = true;
        }

        dateFormat = new SimpleDateFormat(dateFormatPattern);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both layouts below are sized from this height. For a 2000-pixel screen the chart gets
        // 4*2000/10 = 800 px and the browsing time row gets 6*2000/100 = 120 px, using integer
        // division.
        int height = dm.heightPixels;

        pieChart = (PieChart)rootView.findViewById(R.id.pie_chart);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4*height/10);
        pieChart.setLayoutParams(params);

        browsingTimeLayout = (LinearLayout)rootView.findViewById(R.id.browsing_time_linear_layout);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 6*height/100);
        params1.setMargins(7,0,7,0);
        browsingTimeLayout.setLayoutParams(params1);

        refreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.pull_refresh_scrollview);
        refreshScrollView.setOnRefreshListener(new BrowserMonthRefreshListener(this));

        categoryLabel = (TextView)rootView.findViewById(R.id.site_category_xx);
        visitsLabel = (TextView)rootView.findViewById(R.id.site_visit_xx);
        TextView browsingTime = (TextView) rootView.findViewById(R.id.browsing_time_text_text_view);
        browsingTimeValue = (TextView)rootView.findViewById(R.id.browsing_time_value_text_view);
        lastUpdateText = (TextView)rootView.findViewById(R.id.LastUpdateTextView);
        TextView updateText = (TextView)rootView.findViewById(R.id.UpdateTextView);
        TextView sitePercentage = (TextView)rootView.findViewById(R.id.site_percentage_xx);

        updateLayout = (LinearLayout)rootView.findViewById(R.id.UpdateBrowsingLinearLayout);
        CustomMethods.refreshNotifications(context, NotificationsEnum.INSIGHT_SECTION.BROWSER.name(),
                NotificationsEnum.INSIGHT_TYPE.MONTH.name());
        // Runs before the underline labels are set, so those are filled even when loading returns
        // early or fails.
        loadBrowsingData();
        categoryLabel.setText(Html.fromHtml("<u>Category</u>"));
        visitsLabel.setText(Html.fromHtml("<u>Visits</u>"));

        updateLayout.setOnClickListener(new BrowserMonthUpdateClickListener(this));

        return rootView;
    }

    /**
     * Reads last month's rows and builds the visit total, the rounded share of each row and the
     * summed browsing time. It then fills the chart, the list and the time label; with no rows it
     * requests a fetch. The last-update text is set in both cases.
     */
    public final void loadBrowsingData() {

        ArrayList<BrowserModel> browsing = new ArrayList<>();
        browsing = repository.getBrowsers(ConnectedTimeEnum.LASTMONTH);

        if(browsing.size() > 0) {
            // Rows whose visit count does not parse as a float are skipped by the empty catch, so
            // they add nothing to the total.
            float totalNumberOfVisits = 0;
            if (browsing.size() > 0) {
                for (int i = 0; i < browsing.size(); i++) {
                    try {
                        totalNumberOfVisits += Float.valueOf(browsing.get(i).getVisits());
                    } catch (Exception ex) {
                    }
                }
            }

            ArrayList<Float> percentage = new ArrayList<>();
            if (browsing.size() > 0) {
                int browsingHabitsTime = 0;
                for (int i = 0; i < browsing.size(); i++) {

                    // Each value is the rounded share of all visits: 30 of 120 gives 25. Rounded
                    // shares need not add up to exactly 100. A row left out of the total gets 0.
                    try {
                        // If every row has zero visits, 0/0 is NaN and Math.round gives 0, so each
                        // share is 0.
                        percentage.add (Float.valueOf(Math.round(
                                (Float.valueOf(browsing.get(i).getVisits())/totalNumberOfVisits)*100)));
                    } catch (Exception ex) {
                        percentage.add(0f);
                    }

                    // Unlike the visit counts, this parse has no try, so a non-integer browsing
                    // time throws out of loadBrowsingData before the chart is drawn.
                    browsingHabitsTime += Integer.parseInt(browsing.get(i).getBrowsingTime());
                }

                // Any exception from here on is swallowed, so the remaining chart, label and list
                // steps are skipped without notice.
                try {

                    pieChart.setHoleRadius(35f);
                    pieChart.setTransparentCircleRadius(51f);

                    Description description = new Description();
                    description.setText("");
                    pieChart.setDescription(description);

                    // enable rotation of the chart by touch
                    pieChart.setDrawCenterText(true);
                    pieChart.setDrawHoleEnabled(true);
                    pieChart.setRotationEnabled(true);
                    pieChart.setUsePercentValues(false);
                    // The entries below keep the order of browsing, so the index of a selected
                    // slice matches the index in the list given to the listener.
                    pieChart.setOnChartValueSelectedListener(new BrowserMonthChartClickListener(this, browsing));
                    pieChart.animateXY(1500, 1500);
                    ArrayList<PieEntry> entries = new ArrayList<>();

                    for (int i = 0; i < percentage.size(); i++) {
                        // Slices under 6 percent keep their value but get an empty label. For
                        // example, 5 is drawn unlabelled, while 25 shows the category type.
                        if (percentage.get(i) >= 6)
                            entries.add(new PieEntry(percentage.get(i), browsing.get(i).getType()));
                        else
                            entries.add(new PieEntry(percentage.get(i), ""));
                    }

                    ArrayList<String> dates = new ArrayList<>();
                    for (int i = 0; i < browsing.size(); i++) {
                        if (percentage.get(i) >= 6f)
                            dates.add(browsing.get(i).getType());
                        else
                            dates.add("");

                        float selectedCategory = percentage.get(i);
                    }

                    browsingTimeValue.setText(CustomMethods.formatDuration(browsingHabitsTime));

                    PieDataSet dataSet = new PieDataSet(entries, "");
                    dataSet.setSliceSpace(1);
                    // MPAndroidChart cycles through this color list when there are more entries
                    // than colors.
                    dataSet.setColors(CustomMethods.getChartColors());

                    PieData data = new PieData();
                    data.setDataSet(dataSet);
                    data.setValueTextSize(13f);
                    data.setValueTextColor(ContextCompat.getColor(context, R.color.white));

                    pieChart.setData(data);
                    // Must come after setData, because getData() returns the data just set and
                    // would be null before.
                    pieChart.getData().setValueFormatter(new BrowserMonthPercentFormatter(this));
                    pieChart.highlightValues(null);
                    pieChart.setCenterText("");

                    Legend legend = pieChart.getLegend();
                    legend.setEnabled(false);
                    ListView browsingHistoryList = (ListView) rootView.findViewById(R.id.activity_b_item_list);
                    // The adapter receives browsing and percentage as parallel lists: index i of
                    // each describes the same category.
                    BrowserSitesAdapter browserSitesAdapter = new BrowserSitesAdapter(getActivity(), browsing, percentage);
                    browsingHistoryList.setAdapter(browserSitesAdapter);
                    CustomMethods.fitListViewHeight(getActivity(), browsingHistoryList);

                    browsingHistoryList.setOnItemClickListener(new BrowserMonthRowClickListener(this, browsing));

                } catch (Exception e) {
                }
            }
        } else {
            // Shows the no-connection dialog when offline. When online, the refresh limit decides
            // between starting a fetch and showing an "in process" toast.
            if (CustomMethods.isNetworkConnected(context)) {
                if(refreshAllowed) { //data refresh interval - 15 min
                    CustomMethods.showCenteredToast(context, "Your insights will be ready soon");
                    // The result arrives in BrowserMonthFetchCallback, which stores the rows and
                    // reopens the limit.
                    new BrowsingCategoryDataAsyncTask(getActivity(),ConnectedTimeEnum.LASTMONTH,new BrowserMonthFetchCallback(this));
                    // Closed right after the fetch starts, so any load in the next 15 minutes
                    // shows "Update is in process" instead of starting another fetch.
                    refreshAllowed = false;
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    CustomMethods.showCenteredToast(context, "Update is in process");
                }
            } else{
                CustomMethods.showNoConnectionDialog(getActivity());
            }
        }

        try {
            // The stored value is epoch milliseconds as a string, and DateFormat.format accepts
            // the Long as a Number. An empty list or a non-numeric value lands in the catch.
            Long updateTimeMillis = Long.parseLong(browsing.get(0).getLastBrowsingUpdateDate());
            String time = dateFormat.format(updateTimeMillis);
            lastUpdateText.setText("as of " + time);

        } catch (Exception ex) {
            lastUpdateText.setText("not updated yet");
        }
    }
}
