/*
 * Shows seven days of connected time as a line chart that compares the user's minutes per day with
 * other people's, along with a formatted total and a list of average phone, app and combined
 * times. onCreateView finds and sizes the views, hides both value axes, creates the repository and
 * then calls refreshData, so refreshData relies on those fields being set first. refreshData draws
 * from the cached SEVENDAYS usage when it holds graph rows. Otherwise it starts a
 * ConnectedTimeAsyncTask, guarded by the static updateAllowed flag and lastUpdateTime, which
 * onCreateView reopens after 15 minutes. Pull-to-refresh reruns refreshData, and a tap on the
 * update layout starts a fetch directly.
 */
package com.ralbetra.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.powerofyou.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbetra.R;
import com.ralbetra.adapters.ConnectedTimeAdapter;
import com.ralbetra.async.ConnectedTimeAsyncTask;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.models.PhoneUsageModel;
import com.ralbetra.models.UsageGraphModel;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.views.MyMarkerView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The chart listener is registered in onCreateView, and every callback from both listener
 * interfaces is left empty.
 */
public class ConnectedTimeDaysFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener {


    /**
     * Inflated in onCreateView and reused by refreshData to find the list view each time it builds
     * the table.
     */
    public View rootView;

    /**
     * Two decimals for the total shown in refreshData. Some locales write the separator as a comma, which
     * is turned back into a dot there.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * Configured and sized in onCreateView, given data and formatters in refreshData.
     */
    public LineChart chart;
    public Context appContext;

    /**
     * One entry per day row, with x set to the row's index in the graph list and y set to the
     * parsed minutes, so both series share x positions.
     */
    public ArrayList<Entry> userEntries, othersEntries;
    /**
     * Sum of the user's parsed daily values, reset at the start of each refreshData so repeated
     * refreshes do not accumulate.
     */
    public float totalMinutes;


    /**
     * Weekday abbreviation for each row index, kept the same length as the entry lists; the x-axis
     * formatter looks labels up by index.
     */
    public ArrayList<String> xLabels;


    /**
     * Index 0 holds phone time, 1 app time, and 2 their sum.
     */
    public int[] userTimes = new int[3];
    /**
     * Same index layout as userTimes, filled from the others' averages.
     */
    public int[] othersTimes = new int[3];

    public PoYDatabaseRepository repository;
    public TextView lastUpdatedTextView;
    /**
     * First install time in epoch milliseconds. It stays 0 if the package lookup fails, and then
     * the install-date check in refreshData never zeroes the others' value.
     */
    public long installTime;
    public LinearLayout updateLayout;
    public LinearLayout connectedLayout;
    public TextView valueTextView;
    public TextView periodTextView;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;


    public PullToRefreshScrollView refreshScrollView;

    /**
     * Static, so all instances share it. It blocks a second fetch until the callback resets it or
     * 15 minutes pass (see onCreateView).
     */
    public static boolean updateAllowed = true;
    /**
     * Epoch milliseconds when the last fetch started. It starts at 0, so the first 15-minute check
     * in onCreateView always reopens the gate.
     */
    public static long lastUpdateTime;


    /**
     * Has three outcomes. Cached rows produce the chart, total and list; with no cache and a
     * network, a fetch starts if the gate is open; with no network, a dialog is shown. The
     * last-updated label is set in every case.
     */
    public final void refreshData() {

        totalMinutes = 0;

        PhoneUsageModel phoneUsageModel = new PhoneUsageModel();
        phoneUsageModel = repository.getPhoneUsage(ConnectedTimeEnum.SEVENDAYS);

        // A null model, a null graph list or an empty one counts as no cache and falls through to
        // the fetch branches.
        if (phoneUsageModel != null && phoneUsageModel.getArrUsageGraphs() != null && phoneUsageModel.getArrUsageGraphs().size() > 0) {
            ArrayList<UsageGraphModel> usageGraphArray = new ArrayList<UsageGraphModel>();
            usageGraphArray = phoneUsageModel.getArrUsageGraphs();

            xLabels = new ArrayList<String>();
            this.chart.animateXY(1500, 1500);
            userEntries = new ArrayList<Entry>();
            othersEntries = new ArrayList<Entry>();
            calendar = Calendar.getInstance();
            Date date = null;

            if (usageGraphArray.size() > 0) {

                for (int i = 0; i < usageGraphArray.size(); i++) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Colons become dots and commas are dropped before parsing, so "12:30" is
                        // read as 12.30 and "1,234" as 1234; an unparsable value adds nothing.
                        totalMinutes = totalMinutes + Float.parseFloat(usageGraphArray.get(i).getAvgMinute().replace(":", ".").replace(",", ""));
                    } catch (NumberFormatException e) {

                    }


                    try {
                        // On a parse failure, date keeps the value from the previous iteration,
                        // because it is declared outside the loop.
                        date = dateFormat.parse(usageGraphArray.get(i).getDate());
                    } catch (ParseException e) {

                    }

                    // A value that fails to parse is drawn as 0, as it counts nothing in the total.
                    float you = 0;
                    try {
                        you = Float.parseFloat(usageGraphArray.get(i).getAvgMinute().replace(":", ".").replace(",", ""));
                    } catch (NumberFormatException e) {
                    }
                    // Stays 0 if the others' value fails to parse, so that day is drawn at the
                    // baseline.
                    float other = 0;
                    // days before the app was installed with no own usage show no comparison either
                    if (installTime >= date.getTime() && you == 0) {
                        other = 0;
                    } else {
                        try {
                            other = Float.parseFloat(usageGraphArray.get(i).getOthersAvgMinute().replace(":", ".").replace(",", ""));
                        } catch (NumberFormatException e) {
                        }
                    }

                    calendar.setTime(date);

                    // Calendar returns 1 for Sunday through 7 for Saturday, so every row hits one
                    // case. Each case adds the same two entries and differs only in its label,
                    // which keeps the three lists aligned.
                    int dayoftheweek = calendar.get(Calendar.DAY_OF_WEEK);
                    switch (dayoftheweek) {
                        case 1:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Sun");
                            break;

                        case 2:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Mon");
                            break;

                        case 3:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Tue");
                            break;

                        case 4:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Wed");
                            break;

                        case 5:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Thu");
                            break;

                        case 6:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Fri");

                            break;

                        case 7:

                            userEntries.add(new Entry(i, you));
                            othersEntries.add(new Entry(i, other));
                            xLabels.add("Sat");

                            break;
                    }
                }
            }

            // Without usage-stats permission, the value slot shows a prompt whose tap opens the
            // system usage-access settings in place of a total.
            if (!CustomMethods.hasUsageStatsPermission(getActivity())) {
                valueTextView.setText("need access");
                valueTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CustomMethods.openUsageAccessSettings(getActivity());

                    }
                });
            } else {
                // The total is rounded to two decimals, any locale comma is turned into a dot, and
                // the result is parsed back before conversion. For example, 95.456 becomes
                // "95.46", then 95.46, which is passed to toMinutes and formatDuration.
                valueTextView.setText(CustomMethods.formatDuration(CustomMethods.toMinutes(Float.parseFloat(decimalFormat.format(totalMinutes).replace(",", ".")))));
            }


            // The first color is used for the user's line and the second for the others' line.
            int color[] = {Color.parseColor("#DA381B"), Color.parseColor("#585858")};


            LineDataSet set1;
            set1 = new LineDataSet(userEntries, "You");

            set1.setColor(color[0]);
            set1.setCircleColor(color[0]);
            set1.setLineWidth(2f);
            set1.setDrawCircleHole(false);
            set1.setFillAlpha(65);
            set1.setFillColor(color[0]);
            set1.setValueTextSize(11f);


            LineDataSet set2;
            set2 = new LineDataSet(othersEntries, "Others");
            set2.setColor(color[1]);
            // The others' line is dashed: 10 units drawn, 5 units skipped, phase 0.
            set2.enableDashedLine(10f, 5f, 0f);
            set2.setCircleColor(color[1]);
            set2.setLineWidth(2f);
            set2.setDrawCircleHole(false);
            set2.setFillAlpha(65);
            set2.setFillColor(color[1]);
            set2.setValueTextSize(10f);


            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            dataSets.add(set2);

            LineData data = new LineData(dataSets);

            this.chart.setData(data);

            // Both axes start at zero, even though onCreateView hides them, so the lines scale from
            // a zero baseline.
            this.chart.getAxisRight().setAxisMinimum(0);
            this.chart.getAxisLeft().setAxisMinimum(0);

            IAxisValueFormatter formatter = new IAxisValueFormatter() {

                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    // Rounds the axis value up to pick a label, so 2.0 maps to index 2 and 1.3
                    // also maps to index 2.
                    return xLabels.get((int) Math.ceil(value));
                }
            };

            this.chart.getXAxis().setValueFormatter(formatter);
            IValueFormatter valueFormatter = new IValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    // Point labels show whole minutes, so 42.7 shows "43", and a value of zero or
                    // less shows no label, which keeps empty days unlabeled.
                    DecimalFormat format = new DecimalFormat("#0");
                    return value > 0 ? format.format((value)) : "";
                }
            };

            this.chart.getLineData().setValueFormatter(valueFormatter);


            MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
            this.chart.setMarkerView(mv);


            Legend l = chart.getLegend();
            l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
            l.setForm(Legend.LegendForm.LINE);
            l.setFormSize(12f);

            // Forces a redraw so the new data, formatters, marker and legend appear together.
            this.chart.invalidate();

            // These averages must be whole-number strings, because Integer.parseInt throws on
            // anything else and nothing here catches it.
            userTimes[0] = Integer.parseInt(phoneUsageModel.getUserAveragePhoneTime());
            othersTimes[0] = Integer.parseInt(phoneUsageModel.getOthersAveragePhoneTime());


            userTimes[1] = Integer.parseInt(phoneUsageModel.getUserAverageAppTime());
            othersTimes[1] = Integer.parseInt(phoneUsageModel.getOthersAverageAppTime());

            // The third slot is the sum, so 120 phone minutes plus 45 app minutes gives 165.
            userTimes[2] = userTimes[0] + userTimes[1];
            othersTimes[2] = othersTimes[0] + othersTimes[1];


            ListView mListView = (ListView) rootView.findViewById(R.id.connected_time_list_view);
            mListView.setAdapter(new ConnectedTimeAdapter(getActivity(), othersTimes, userTimes));
            // Called after the adapter is set, so the height is measured with the rows present.
            CustomMethods.fitListViewHeight(getActivity(), mListView);

        } else if (CustomMethods.isNetworkConnected(appContext)) {
            if (updateAllowed) {
                // The gate closes and the time is stamped together so the 15-minute reopen in onCreateView
                // counts from this request.
                new ConnectedTimeAsyncTask(appContext, ConnectedTimeEnum.SEVENDAYS, 1, new ConnectedTimeDaysFetchCallback(this));
                updateAllowed = false;
                lastUpdateTime = System.currentTimeMillis();
            } else {
                // The gate is still closed from an earlier fetch, so only a notice is shown.
                CustomMethods.showCenteredToast(appContext, "Update is in process");
            }

        } else {
            // With no cache and no network there is nothing to draw, so the no-connection dialog
            // is shown.
            CustomMethods.showNoConnectionDialog(getActivity());
        }

        // The stored update time is read as epoch milliseconds. Any exception, including the null
        // model when nothing is cached, falls back to "not updated yet".
        try {
            SimpleDateFormat s = new SimpleDateFormat("MMM dd, HH:mm");
            String dt = s.format(Long.parseLong(phoneUsageModel.getLastTimeUpdated()));
            lastUpdatedTextView.setText("as of " + dt);
        } catch (Exception ex) {
            lastUpdatedTextView.setText("not updated yet");
        }
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        appContext = getActivity().getApplicationContext();


        try {
            // If the lookup throws, installTime keeps its previous value, which starts at 0.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo("com.ralbetra", 0);
            installTime = packageInfo.firstInstallTime;
        } catch (Exception e) {

        }
        // The limit is 15 * 60 * 1000 = 900000 ms. Because the flag is static, a fetch started 10
        // minutes earlier still blocks a new one after the fragment is recreated.
        if (System.currentTimeMillis() - lastUpdateTime > 15 * 60 * 1000) {
            updateAllowed = true;
        }
        repository = new PoYDatabaseRepository(appContext);

        rootView = inflater.inflate(R.layout.smartphonestatus, container, false);


        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);

        // Pulling reruns refreshData and then ends the refresh animation straight away; any fetch
        // started there completes through its callback.
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {


            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {


                refreshData();
                refreshScrollView.onRefreshComplete();
                CustomMethods.refreshNotifications(appContext, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME.name(), NotificationsEnum.INSIGHT_TYPE.DAYS.name());
            }

        });

        TextView connectedTypeTextView = (TextView) rootView.findViewById(R.id.connected_type_text_view);
        TextView you = (TextView) rootView.findViewById(R.id.connected_you_text_view);
        TextView others = (TextView) rootView.findViewById(R.id.connected_others_text_view);
        TextView legent_metric = (TextView) rootView.findViewById(R.id.legent_metric);


        lastUpdatedTextView = (TextView) rootView.findViewById(R.id.LastUpdateTextView);
        TextView updateTextView = (TextView) rootView.findViewById(R.id.UpdateTextView);

        updateLayout = (LinearLayout) rootView.findViewById(R.id.UpdateLinearLayout);
        connectedLayout = (LinearLayout) rootView.findViewById(R.id.connected_linear_layout);

        periodTextView = (TextView) rootView.findViewById(R.id.connected_page_text_view);
        // The period label is fixed because this fragment always reads the SEVENDAYS range.
        periodTextView.setText("LAST 7 DAYS");

        valueTextView = (TextView) rootView.findViewById(R.id.connected_page_value_text_view);


        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;

        chart = (LineChart) rootView.findViewById(R.id.chart1);

        // The chart is given 16/40 of the screen height, so 2000 px gives 800 px; margins are raw
        // pixels.
        LinearLayout.LayoutParams chartLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((screenHeight * (16)) / 40));
        chartLayoutParams.setMargins(4, 0, 4, 0);
        chart.setLayoutParams(chartLayoutParams);

        // The connected layout gets 6% of the screen height, so 2000 px gives 120 px.
        LinearLayout.LayoutParams connectedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((screenHeight * (6)) / 100));
        connectedLayoutParams.setMargins(7, 5, 7, 0);
        connectedLayout.setLayoutParams(connectedLayoutParams);

        chart.setOnChartValueSelectedListener(this);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setGridLineWidth(0.01f);
        xAxis.setAxisLineWidth(0.01f);


        YAxis rightAxis = chart.getAxisRight();
        // Both value axes are hidden, so only the x-axis weekday labels and the point values show
        // the scale.
        rightAxis.setEnabled(false);
        chart.getAxisLeft().setEnabled(false);

        chart.setPinchZoom(false);

        // Notifications for this insight are refreshed before the first data load, as in the
        // pull-to-refresh path.
        CustomMethods.refreshNotifications(appContext, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME.name(), NotificationsEnum.INSIGHT_TYPE.DAYS.name());
        refreshData();


        // Unlike refreshData, this path starts a fetch whether or not data is cached, and it
        // requires usage-stats permission before fetching; it uses the same gate and timestamp.
        updateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CustomMethods.isNetworkConnected(appContext)) {
                    if (updateAllowed) {
                        if (CustomMethods.hasUsageStatsPermission(getActivity())) {
                            CustomMethods.showCenteredToast(appContext, "Your insights will be ready soon");
                            new ConnectedTimeAsyncTask(appContext, ConnectedTimeEnum.SEVENDAYS, 1, new ConnectedTimeDaysFetchCallback(ConnectedTimeDaysFragment.this));
                            updateAllowed = false;
                            lastUpdateTime = System.currentTimeMillis();

                        } else {
                            CustomMethods.showLongToast(getActivity(), "Please enable permissions for your insights to be ready.");
                        }
                    } else {

                        CustomMethods.showCenteredToast(appContext, "Update is in process");

                    }
                } else {
                    CustomMethods.showNoConnectionDialog(getActivity());

                }
            }
        });


        return rootView;

    }

    /**
     * No-op; required by OnChartValueSelectedListener, registered in onCreateView.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * No-op, required by OnChartValueSelectedListener.
     */
    @Override
    public void onNothingSelected() {

    }


    /**
     * No-op, required by SeekBar.OnSeekBarChangeListener, as are the next two callbacks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }
}
