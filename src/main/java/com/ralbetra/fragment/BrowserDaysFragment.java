/*
 * Shows seven days of browsing statistics by category: a pie chart of visit shares, the total
 * browsing time, a list of categories and the time of the last update. onCreateView inflates the
 * layout, sizes the time bar and chart from the screen height, wires the pull-to-refresh and
 * update-tap listeners, refreshes notifications and then calls loadBrowsingData. With stored rows,
 * loadBrowsingData fills the chart and list. With no rows, it starts a network fetch that the
 * static canUpdate flag and lastUpdateTime throttle across every instance for 15 minutes.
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

/**
 * The helper listeners and the formatter receive this fragment, so they can reach its public
 * fields and call loadBrowsingData again.
 */
public class BrowserDaysFragment extends Fragment {

    public LinearLayout browsingTimeLayout;
    public Context context;
    public TextView visitsLabel;
    public TextView percentageLabel;
    public TextView categoryLabel;
    public PullToRefreshScrollView refreshScrollView;
    public TextView lastUpdateText;
    public TextView browsingTimeValue;
    public LinearLayout updateLayout;
    public SimpleDateFormat dateFormat;
    public PoYDatabaseRepository databaseRepository;
    public View rootView;
    public PieChart pieChart;
    public String datePattern = "MMM dd, HH:mm";
    /**
     * Static, so a fetch started from one instance also blocks fetches from new instances until
     * the 15-minute window has passed.
     */
    public static boolean canUpdate = true;
    /**
     * Epoch milliseconds of the last fetch start. It is 0 until the first fetch, so the first
     * onCreateView always sets canUpdate to true.
     */
    public static long lastUpdateTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context outlives this view, and the repository and helpers are built
        // from it. getActivity must be non-null here, so the fragment has to be attached.
        context = this.getActivity().getApplicationContext();
        databaseRepository = new PoYDatabaseRepository(context);

        // 900000 ms is 15 minutes. For a fetch started 10 minutes ago, mills is 600000, canUpdate
        // keeps its value and a further fetch is refused.
        long mills = System.currentTimeMillis() - lastUpdateTime;
        if (mills > 900000)//15 min
            canUpdate = true;
        dateFormat = new SimpleDateFormat(datePattern);

        DisplayMetrics ds = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(ds);
        // The physical screen height drives two sizes below. On a 2000 px screen, the time bar
        // gets 120 px (6%) and the chart gets 800 px (40%).
        int height = ds.heightPixels;


        rootView = inflater.inflate(R.layout.activity_browser_chart, container, false);


        categoryLabel = rootView.findViewById(R.id.site_category_xx);
        visitsLabel = rootView.findViewById(R.id.site_visit_xx);
        TextView browsingTimeTextLabel = rootView.findViewById(R.id.browsing_time_text_text_view);
        browsingTimeValue = rootView.findViewById(R.id.browsing_time_value_text_view);
        lastUpdateText = rootView.findViewById(R.id.LastUpdateTextView);
        TextView updateButton = rootView.findViewById(R.id.UpdateTextView);
        percentageLabel = rootView.findViewById(R.id.site_percentage_xx);
        updateLayout = rootView.findViewById(R.id.UpdateBrowsingLinearLayout);

        categoryLabel.setText(Html.fromHtml("<u>Category</u>"));
        visitsLabel.setText(Html.fromHtml("<u>Visits</u>"));
        percentageLabel.setText(Html.fromHtml("<u>%</u>"));

        browsingTimeLayout =  rootView.findViewById(R.id.browsing_time_linear_layout);
        LinearLayout.LayoutParams browsingTimeLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (height * 6)/100);
        browsingTimeLayoutParams.setMargins(7, 0, 7, 0);
        browsingTimeLayout.setLayoutParams(browsingTimeLayoutParams);

        pieChart = rootView.findViewById(R.id.pie_chart);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (height * 4) / 10);
        pieChart.setLayoutParams(params);

        //Pull to refresh support
        refreshScrollView = rootView.findViewById(R.id.pull_refresh_scrollview);
        // Pull-to-refresh goes through a listener holding this fragment, so refreshing can call
        // back into it.
        refreshScrollView.setOnRefreshListener(new BrowserDaysRefreshListener(this));

        CustomMethods.refreshNotifications(context, NotificationsEnum.INSIGHT_SECTION.BROWSER.name(),
                NotificationsEnum.INSIGHT_TYPE.DAYS.name());

        // Runs only after every view field is assigned, because loadBrowsingData writes to those
        // views.
        loadBrowsingData();

        updateLayout.setOnClickListener(new BrowserDaysUpdateClickListener(this));

        return rootView;
    }

    public final void loadBrowsingData() {
        // Every row is one category, and the chart entries, percentages and list rows below share
        // this index order.
        ArrayList<BrowserModel> bMods = databaseRepository.getBrowsers(ConnectedTimeEnum.SEVENDAYS);

        //get total site visits
        if (bMods.size() > 0) {
            float totalSiteVisits = 0;
            if (bMods.size() > 0) {
                for (int i = 0; i < bMods.size(); i++) {
                    try {
                        // A visit count that fails to parse throws inside the try, so it adds
                        // nothing to the total.
                        totalSiteVisits += Float.valueOf(bMods.get(i).getVisits());
                    } catch (Exception e) {
                    }
                }
            }

            //Calculate the percentage
            ArrayList<Float> categoryPercentage = new ArrayList<Float>();
            if (bMods.size() > 0) {
                 // Accumulates browsing time in seconds across all categories for the duration
                 // label.
                 int spentTimeSecond = 0;
                for (int i = 0; i < bMods.size(); i++) {
                    float catPercentage = 0;
                    // Each share is rounded to a whole percent of total visits, e.g. 30 of 120
                    // visits gives 25. Rounded shares need not sum to 100. If the total is 0, 0/0
                    // is NaN and Math.round gives 0 for every share. A count left out of the total
                    // gets a share of 0.
                    try {
                        catPercentage = Math.round((Float.valueOf(bMods.get(i).getVisits()) / totalSiteVisits) * 100);
                    } catch (Exception e) {
                    }
                    //getBrowsing time as second
                    spentTimeSecond += Integer.parseInt(bMods.get(i).getBrowsingTime());
                    // Added for every row, so categoryPercentage stays index-aligned with bMods
                    // even when parsing failed.
                    categoryPercentage.add(catPercentage);
                }
                // Any exception while building the chart or list is swallowed, leaving those views
                // as they were.
                try {
                    //setText
                    browsingTimeValue.setText(CustomMethods.formatDuration(spentTimeSecond));

                    pieChart.setHoleRadius(35f);
                    Description description = new Description();
                    description.setText("");
                    pieChart.setDescription(description);
                    pieChart.setDrawCenterText(false);
                    pieChart.setDrawHoleEnabled(true);
                    pieChart.setRotationEnabled(true);
                    pieChart.setTransparentCircleRadius(51f);
                    pieChart.setUsePercentValues(false);
                    // The listener gets the same bMods list, so a selected slice's index maps back
                    // to its row.
                    pieChart.setOnChartValueSelectedListener(new BrowserDaysChartClickListener(this, bMods));

                    pieChart.animateXY(1500, 1500);

                    ArrayList<PieEntry> yEntrys = new ArrayList<>();

                    for (int i = 0; i < categoryPercentage.size(); i++) {
                        // A share below 6 percent still gets a slice but no label. For example, 5
                        // percent draws unlabeled while 6 percent shows the category type.
                        if (categoryPercentage.get(i) >= 6)
                            yEntrys.add(new PieEntry(categoryPercentage.get(i), bMods.get(i).getType()));
                        else
                            yEntrys.add(new PieEntry(categoryPercentage.get(i), ""));

                    }

                    ArrayList<String> xEntrys = new ArrayList<>();
                    for (int i = 0; i < bMods.size(); i++) {
                        float percentage = categoryPercentage.get(i);
                        if (percentage >= 6)
                            xEntrys.add(bMods.get(i).getType());
                        else
                            xEntrys.add("");
                    }


                    PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
                    pieDataSet.setSliceSpace(3f);
                    pieDataSet.setColors(CustomMethods.getChartColors());

                    PieData pieData = new PieData();
                    pieData.setDataSet(pieDataSet);
                    pieData.setValueTextSize(13f);
                    pieData.setValueTextColor(ContextCompat.getColor(context, R.color.white));
                    pieChart.setData(pieData);
                    // Must run after setData, because getData returns the PieData just assigned.
                    pieChart.getData().setValueFormatter(new BrowserDaysPercentFormatter(this));

                    // Passing null clears any highlighted slice left from earlier data.
                    pieChart.highlightValues(null);
                    pieChart.setCenterText("");
                    pieChart.getLegend().setEnabled(false);

                    //add list
                    ListView ll = rootView.findViewById(R.id.activity_b_item_list);
                    // The adapter receives the same lists in the same order, so row i shows
                    // bMods[i] with categoryPercentage[i].
                    ll.setAdapter(new BrowserSitesAdapter(getActivity(), bMods, categoryPercentage));
                    // Sizes the list to its content, since the list sits inside the
                    // pull-to-refresh scroll view.
                    CustomMethods.fitListViewHeight(getActivity(), ll);
                    ll.setOnItemClickListener(new BrowserDaysRowClickListener(this, bMods));
                }catch (Exception e){}

            }
        } else if(CustomMethods.isNetworkConnected(context)) {
            // The empty-data path fetches only when online and not throttled. Offline it shows the
            // no-connection dialog instead.
            if (canUpdate) {
                // BrowserDaysFetchCallback holds this fragment, which lets the result be delivered
                // back to it.
                new BrowsingCategoryDataAsyncTask(getActivity(), ConnectedTimeEnum.SEVENDAYS,  new BrowserDaysFetchCallback(this));
                // Set right after starting the fetch, so a second tap or pull within 15 minutes
                // shows the in-process toast instead.
                canUpdate = false;
                lastUpdateTime = System.currentTimeMillis();
            } else
                CustomMethods.showCenteredToast(context, "Update is in process");
        } else
            CustomMethods.showNoConnectionDialog(getActivity());
        // Runs on every path, including the empty one.
        try {
            // The stored update date is parsed as epoch milliseconds from the first row and
            // formatted with datePattern, e.g. "as of Mar 04, 14:30".
            lastUpdateText.setText("as of "+dateFormat.format(Long.parseLong(bMods.get(0).getLastBrowsingUpdateDate())));
        }catch (Exception e)
        {
            // Reached when bMods is empty, because get(0) throws, or when the stored date fails to
            // parse.
            lastUpdateText.setText("not updated yet");
        }
    }

}
