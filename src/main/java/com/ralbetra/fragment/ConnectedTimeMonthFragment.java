/*
 * Shows a 30-day chart comparing the user's daily average connected minutes with others', read
 * from the local database for the LASTMONTH period. onCreateView builds the views and styles the
 * chart, then calls loadData. With stored data, loadData fills the chart, total and summary list;
 * with none, it starts a ConnectedTimeAsyncTask fetch. The static canUpdate and lastUpdateTime are
 * shared by every instance and gate fetches: loadData clears canUpdate when a fetch starts, and
 * onCreateView sets it again once 15 minutes have passed. Pull-to-refresh and the update area are
 * handled by separate listener classes that receive this fragment.
 */
package com.ralbetra.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ConnectedTimeMonthFragment extends Fragment implements OnChartValueSelectedListener {

	/**
	 * Static, so all instances of this fragment share it. While false, loadData shows an "Update
	 * is in process" toast instead of starting another fetch.
	 */
	public static boolean canUpdate=true;
	/**
	 * Set when loadData or the update click starts a fetch. It is used for the 15-minute re-enable
	 * check in onCreateView.
	 */
	public static long lastUpdateTime;
	public TextView pageValue, pageLabel, lastUpdateText;
	public LineChart chart;
	public PullToRefreshScrollView scrollView;
	public LinearLayout connectedLayout,updateLayout;
	public View rootView;
	/**
	 * Index 0 holds the average phone time, 1 the average app time and 2 their sum. Both arrays
	 * are filled in loadData and passed to ConnectedTimeAdapter.
	 */
	public int userTimes[]=new int[3],othersTimes[]=new int[3];
	/**
	 * Sum of the parsed per-day averages. loadData resets it to zero first, so repeated loads
	 * don't add up.
	 */
	public float totalMinutes;
	/**
	 * Install time in milliseconds. It stays 0 if the package lookup fails, and then every parsed
	 * day counts as after installation in loadData's others check.
	 */
	public long firstInstallTime;
	public SimpleDateFormat dateFormat;
	/**
	 * The default locale may give a comma decimal separator, so callers swap commas for dots
	 * before reparsing the output.
	 */
	public DecimalFormat decimalFormat=new DecimalFormat("#0.00");
	public PoYDatabaseRepository database;
	public Context context;
	public String datePattern="MMM dd, HH:mm";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context =getActivity().getApplicationContext();

		database=new PoYDatabaseRepository(context);

		dateFormat=new SimpleDateFormat(datePattern);

		try {
			PackageManager packageManager = context.getPackageManager();
			// Any failure is swallowed, and firstInstallTime keeps its previous value (0 on first
			// creation).
			PackageInfo packageInfo = packageManager.getPackageInfo("com.ralbetra", 0);
			firstInstallTime = packageInfo.firstInstallTime;

		} catch (Exception e) {}

		//allow updating again once the last update is older than 15 minutes
		if(System.currentTimeMillis()-lastUpdateTime>15*60*1000){
			canUpdate=true;
		}

		rootView = inflater.inflate(R.layout.smartphonestatus, container,
				false);


		scrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.pull_refresh_scrollview);

		scrollView.setOnRefreshListener(new ConnectedTimeMonthRefreshListener(this));

		TextView connectedType = (TextView) rootView
				.findViewById(R.id.connected_type_text_view);
		TextView connectedYou = (TextView) rootView
				.findViewById(R.id.connected_you_text_view);
		TextView connectedOthers = (TextView) rootView
				.findViewById(R.id.connected_others_text_view);
		lastUpdateText = (TextView) rootView.findViewById(R.id.LastUpdateTextView);

		TextView metricLegent=(TextView)rootView.findViewById(R.id.legent_metric);
		
		updateLayout=(LinearLayout)rootView.findViewById(R.id.UpdateLinearLayout);

		pageLabel = (TextView) rootView
				.findViewById(R.id.connected_page_text_view);
		pageValue = (TextView) rootView
				.findViewById(R.id.connected_page_value_text_view);


		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sizes are fractions of the screen height with integer division: at 1920 pixels the chart
		// is 1920*16/40 = 768 and the connected layout 1920*6/100 = 115.
		int height = metrics.heightPixels;




		chart = (LineChart) rootView.findViewById(R.id.chart1);
		LinearLayout.LayoutParams chartParms= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height * 16/40);
		chartParms.setMargins(4, 0, 4, 0);
		chart.setLayoutParams(chartParms);
		
		


		connectedLayout=(LinearLayout)rootView.findViewById(R.id.connected_linear_layout);
		LinearLayout.LayoutParams layoutParms= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height * 6/100);
		layoutParms.setMargins(7, 5, 7, 0);

		connectedLayout.setLayoutParams(layoutParms);


		chart.setOnChartValueSelectedListener(this);

		// no description text
		Description description = new Description();
		description.setText("");

		chart.setDescription(description);
		chart.setDrawGridBackground(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.setGridLineWidth((float) 0.01);
		xAxis.setAxisLineWidth((float) 0.01);
		// Aims for 15 labels across up to 30 daily points, so about every other day is labelled.
		xAxis.setLabelCount(15);
		chart.getAxisRight().setEnabled(false);
		chart.getAxisLeft().setEnabled(false);

		// create a custom MarkerView (extend MarkerView) and specify the layout
		// to use for it
		MyMarkerView myMarkerView = new MyMarkerView(getActivity(), R.layout.custom_marker_view);

		// set the marker to the chart
		chart.setMarkerView(myMarkerView);

		// enable pinch zoom
		chart.setPinchZoom(true);

		CustomMethods.refreshNotifications(context, NotificationsEnum.INSIGHT_SECTION.CONNECTEDTIME.name(), NotificationsEnum.INSIGHT_TYPE.MONTH.name());
		
		// loadData needs chart, pageValue, lastUpdateText and rootView, which are all assigned
		// above, so it must stay after them.
		loadData();
		
		updateLayout.setOnClickListener(new ConnectedTimeMonthUpdateClickListener(this));
		
		

		pageLabel.setText("LAST 30 DAYS");

		return rootView;
	}

	/**
	 * Fills the chart, total and summary list from stored LASTMONTH usage, or asks for it when
	 * nothing is stored. A fetch starts only if the network is connected and canUpdate is true;
	 * otherwise a toast or a no-connection dialog is shown. The last-update label is set in every
	 * case and falls back to "not updated yet" when dbModel is null or its timestamp won't parse.
	 */
	public void loadData()
	{
		totalMinutes = 0;
		// set data

		final PhoneUsageModel dbModel = database
				.getPhoneUsage(ConnectedTimeEnum.LASTMONTH);

		if (dbModel != null && dbModel.getArrUsageGraphs()!=null && dbModel.getArrUsageGraphs().size() > 0) {

			ArrayList<UsageGraphModel> list = new ArrayList<UsageGraphModel>();

			list = dbModel.getArrUsageGraphs();


			ArrayList<String> xVals = new ArrayList<String>();

			chart.animateXY(1500, 1500);

			Date date = null;

			ArrayList<Entry> yVals = new ArrayList<Entry>();
			ArrayList<Entry> yValsCompare = new ArrayList<Entry>();

			if (list.size() > 0) {

				SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");

				for (int i = 0; i < list.size(); i++) {
					try {
						// If the date fails to parse, that row's minutes are not added to the
						// total, and date keeps the previous row's value.
						date = formatter.parse(list.get(i).getDate());
						// Colons become dots and commas are dropped, so "1:30" parses as 1.30 and
						// "1,234" as 1234.
						totalMinutes+=Float.parseFloat(list.get(i).getAvgMinute().replace(":", ".").replace(",", ""));
					} catch (Exception e) {}

					// A value that fails to parse is drawn as 0, as it counts nothing in the total.
					float you=0;
					try {
						you=Float.parseFloat(list.get(i).getAvgMinute().replace(":", ".").replace(",", ""));
					} catch (NumberFormatException e) {}
					float others=0;
					try {
						// Others' value is used when the day is after installation or the user's
						// own value is nonzero. Otherwise it is 0, so a day before install with no
						// own usage shows no comparison.
						others=firstInstallTime<date.getTime()||you!=0
								?Float.parseFloat(list.get(i).getOthersAvgMinute().replace(":", ".").replace(",", ""))
								:0;
					} catch (NumberFormatException e) {}

					yVals.add(new Entry(i, you));
					// The index is also attached as the entry's data object.
					yValsCompare.add(new Entry(i, others, i));
					// For a yyyy-MM-dd date, the characters from index 8 onward are the two-digit
					// day, which becomes the axis label.
					xVals.add(list.get(i).getDate().substring(8));
				}
			}


			// Without usage-stats permission, the total is replaced by a prompt whose click is
			// handled by UsageAccessSettingsClickListener.
			if(!CustomMethods.hasUsageStatsPermission(getActivity()))
			{
				pageValue.setText("need access");
				pageValue.setOnClickListener(new UsageAccessSettingsClickListener(this));

			}else{

				// The total is rounded to two decimals, reparsed, converted by
				// CustomMethods.toMinutes and then formatted; for example 12.346 becomes 12.35
				// before conversion.
				pageValue.setText(CustomMethods.formatDuration(CustomMethods.toMinutes(Float.parseFloat(decimalFormat.format(totalMinutes).replace(",", ".")))));
			}

			int[] colors = {Color.parseColor("#DA381B"), Color.parseColor("#585858")};


			// create a dataset and give it a type
			LineDataSet set1 = new LineDataSet(yVals, "You");

			set1.setColor(colors[0]);
			set1.setCircleColor(colors[0]);
			set1.setCircleSize(2.5f);
			set1.setLineWidth(2f);
			set1.setDrawCircleHole(false);
			set1.setFillAlpha(65);
			set1.setFillColor(colors[0]);
			set1.setValueTextSize(9f);

			LineDataSet set2 = new LineDataSet(yValsCompare, "Others");

			set2.setColor(colors[1]);

			set2.enableDashedLine(10f, 5f, 0f);

			set2.setCircleColor(colors[1]);

			set2.setCircleSize(2.5f);
			set2.setLineWidth(2f);
			set2.setDrawCircleHole(false);
			set2.setFillAlpha(65);
			set2.setFillColor(colors[1]);
			// A text size of zero hides the value labels on the Others line.
			set2.setValueTextSize(0f);



			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();


			// Others is added first, so the chart draws it beneath the You line.
			dataSets.add(set2);
			dataSets.add(set1); // add the datasets

			// create a data object with the datasets
			LineData data = new LineData(dataSets);

			chart.setData(data);

			YAxis rightAxis = chart.getAxisRight();
			// Both Y axes are disabled, but setting their minimum to zero still makes the plotted
			// scale start at 0.
			rightAxis.setAxisMinimum(0f);

			YAxis leftAxis = chart.getAxisLeft();
			leftAxis.setAxisMinimum(0f);

			XAxis xAxis = chart.getXAxis();
			xAxis.setValueFormatter(new ConnectedTimeMonthDayAxisFormatter(this, xVals));

			chart.getLineData().setValueFormatter(new ConnectedTimeMonthValueFormatter(this));




			// get the legend
			Legend l = chart.getLegend();

			l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
			l.setForm(Legend.LegendForm.LINE);

			l.setFormSize(12f);

			//set block values
			userTimes[0]=Integer.parseInt(dbModel.getUserAveragePhoneTime());
			othersTimes[0]=Integer.parseInt(dbModel.getOthersAveragePhoneTime());

			userTimes[1]=Integer.parseInt(dbModel.getUserAverageAppTime());
			othersTimes[1]=Integer.parseInt(dbModel.getOthersAverageAppTime());

			// Index 2 is the sum of phone and app time, for both the user and others.
			userTimes[2]=userTimes[1]+userTimes[0];
			othersTimes[2]=othersTimes[1]+othersTimes[0];

			ListView listview=(ListView)rootView.findViewById(R.id.connected_time_list_view);

			listview.setAdapter(new ConnectedTimeAdapter(getActivity(), othersTimes, userTimes));

			// Sizes the list to fit its items inside the scroll view.
			CustomMethods.fitListViewHeight(getActivity(), listview);

		}else{

			if(CustomMethods.isNetworkConnected(context))
			{

				if(canUpdate){
					// ConnectedTimeMonthFetchCallback sets canUpdate back to true on both success and failure.
					new ConnectedTimeAsyncTask(getActivity(), ConnectedTimeEnum.LASTMONTH, 2, new ConnectedTimeMonthFetchCallback(this));
				
					// canUpdate is cleared as soon as the task starts, so a second loadData before
					// the callback shows the toast instead of fetching again. lastUpdateTime
					// starts the 15-minute window that onCreateView checks.
					canUpdate=false;
					lastUpdateTime=System.currentTimeMillis();
				}else{
				
					CustomMethods.showCenteredToast(context, "Update is in process");
				}
				
			}else{
			
				CustomMethods.showNoConnectionDialog(getActivity());
		
		}
		}

		// set last update time

		try {
			// The stored value is read as epoch milliseconds.
			lastUpdateText.setText("as of "+ dateFormat.format(Long.parseLong(dbModel.getLastTimeUpdated())));
		} catch (Exception e) {

			lastUpdateText.setText("not updated yet");
		}

	}
	
	/**
	 * Both methods are required by OnChartValueSelectedListener; selecting or clearing a point
	 * does nothing here.
	 */
	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {

	}
}
