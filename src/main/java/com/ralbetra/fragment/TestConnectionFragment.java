/*
 * Shows a checklist of setup steps (connected accounts, profile details, app usage access,
 * accessibility service and browser enablement, location enabled and permitted) plus rows for
 * missing or stale app, browsing and location data. onCreateView inflates the layout, stores each
 * row's layout, connector line and text views in public fields, and gives each fix-it text a click
 * handler that receives the fragment. showConnectionStatus reads stored preferences and system
 * checks to show or hide each row together with its line, then calls refreshStepNumbers.
 * refreshStepNumbers numbers the rows still visible and switches between the fail and success
 * headers. onResume reruns the check without a model only when the static needsRefresh flag is
 * set.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.TestConnectionModel;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import app.text.CommonUtils;
import app.fragment.handlers.AppUsageTestClickListener;
import app.fragment.handlers.AppsMissingInstructionsClickListener;
import app.fragment.handlers.BrowserMissingClickListener;
import app.fragment.handlers.BrowserPermissionClickListener;
import app.fragment.handlers.EnableBrowserInstructionsClickListener;
import app.fragment.handlers.EnableLocationInstructionsClickListener;
import app.fragment.handlers.LocationMissingClickListener;
import app.fragment.handlers.LocationPermissionClickListener;
import app.fragment.handlers.TestConnectionProfileClickListener;
import app.fragment.handlers.TestConnectionClickListener;
import app.fragment.handlers.TestConnectionHomeClickListener;

public class TestConnectionFragment extends Fragment {

    /**
     * Each step has a LinearLayout row and a separate connector TextView line, and
     * showConnectionStatus always sets the pair to the same visibility.
     */
    public LinearLayout connectLayout;
    public LinearLayout detailsLayout;
    public LinearLayout locationPermissionLayout;
    public LinearLayout locationEnabledLayout;
    public LinearLayout appUsageLayout;
    public LinearLayout browserLayout;
    public LinearLayout browserEnableLayout;

    /**
     * Rows for data that is missing or more than two days old; they are only ever made visible
     * here, using the age values reported in a TestConnectionModel.
     */
    public LinearLayout locationMissingLayout;
    public LinearLayout appsMissingLayout;
    public LinearLayout browserMissingLayout;

    public TextView failTitle;
    public TextView successTitle;
    public ProgressBar progressBar;
    public ImageView statusImage;
    public MySharedPreferences prefs;
    public Context context;
    public View rootView;
    /**
     * Set to -1 when the data is reported missing, or to the reported day count when it is above
     * two; otherwise left unchanged.
     */
    public int browsingDaysOld;
    public int locationDaysOld;

    public TextView connectionLine;
    public TextView detailsLine;
    public TextView locationPermissionLine;
    public TextView locationEnabledLine;
    public TextView appUsageLine;
    public TextView browserLine;
    public TextView enableBrowserLine;


    /**
     * Static, so it is shared by every instance; onResume reads it and clears it after one
     * recheck.
     */
    public static boolean needsRefresh;

    public TextView locationMissingLine;
    public TextView appsMissingLine;
    public TextView browserMissingLine;

    public TextView locationMissingText;
    public TextView appsMissingText;
    public TextView browserMissingText;

    // Numbers the visible steps that still need fixing; none left means the test passed.
    public final void refreshStepNumbers(){
        // Only direct children of the main layout are counted, so a row is numbered only if it is
        // a visible LinearLayout whose first child is a TextView. Numbers follow layout order. For
        // example, if just the app usage and location rows are visible they get "1" and "2", and
        // number ends at 3.
        int i = 0;
        int number = 1;
        ViewGroup root = rootView.findViewById(R.id.testConnectionMainLayout);
        for(i = 0; i < root.getChildCount(); i++){
            if (root.getChildAt(i) instanceof LinearLayout && root.getChildAt(i).getVisibility() == View.VISIBLE) {
                LinearLayout llChild = (LinearLayout) root.getChildAt(i) ;
                View childTitle = ((ViewGroup)root.getChildAt(i)).getChildAt(0);
                if (childTitle instanceof TextView){
                        ((TextView) childTitle).setText(number + "");
                        number++;
                }
            }
        }
        // number above 1 means at least one step was numbered, so the test failed; with no visible
        // steps number stays 1 and the success branch runs.
        if (number > 1){

            failTitle.setVisibility(View.VISIBLE);
            successTitle.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);

            // The outcome is published through WelcomeScreenFragment's static skipInsights flag as
            // well as through the headers.
            WelcomeScreenFragment.skipInsights = true;
        } else{
            failTitle.setVisibility(View.GONE);
            successTitle.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.VISIBLE);

            WelcomeScreenFragment.skipInsights = false;

            // Only a pass is written, as true under "TestConnectionResult"; the fail branch writes
            // nothing, so an earlier stored pass stays in place.
            CommonUtils.saveBooleanPreference(prefs.sharedPreferences, "TestConnectionResult", true);
        }
    }

    /**
     * Synchronized on the fragment instance. tcModel may be null, as it is from onResume; then
     * only the preference and permission rows are updated and the data-age rows keep their current
     * state.
     */
    public final synchronized void showConnectionStatus(TestConnectionModel tcModel){
        // Unset preferences default to false, so on a fresh install the connect and details steps
        // are shown.
        if (prefs.sharedPreferences.getBoolean("HasConnectedAccounts", false)){
            connectLayout.setVisibility(View.GONE);
            connectionLine.setVisibility(View.GONE);
        } else{
            connectLayout.setVisibility(View.VISIBLE);
            connectionLine.setVisibility(View.VISIBLE);
        }

        if (prefs.sharedPreferences.getBoolean("HasDetails", false)){
            detailsLayout.setVisibility(View.GONE);
            detailsLine.setVisibility(View.GONE);
        } else{
            detailsLayout.setVisibility(View.VISIBLE);
            detailsLine.setVisibility(View.VISIBLE);
        }

        // Data-age checks for apps run only when usage access is granted, so a missing permission
        // is reported as a step before stale data.
        if (CustomMethods.hasUsageStatsPermission(context)){
            appUsageLayout.setVisibility(View.GONE);
            appUsageLine.setVisibility(View.GONE);
            // -100 means no data was reported; -1 means the data is missing
            if (tcModel != null && tcModel.getmAppA() != -100) {
                if (tcModel.getmAppA() == -1) {
                    appsMissingLayout.setVisibility(View.VISIBLE);
                    appsMissingLine.setVisibility(View.VISIBLE);
                    appsMissingText.setText("App data is missing");
                } else if (tcModel.getmAppA() > 2) {
                    appsMissingLayout.setVisibility(View.VISIBLE);
                    appsMissingLine.setVisibility(View.VISIBLE);
                    appsMissingText.setText("App data is " + tcModel.getmAppA() + " days old");
                    tcModel.getmAppA();
                }
            }
        } else{
            appUsageLayout.setVisibility(View.VISIBLE);
            appUsageLine.setVisibility(View.VISIBLE);
        }

        // Browser steps are checked in order: accessibility service first, then the stored
        // browser-enabled flag, then the age of browsing data.
        if (CustomMethods.isAccessibilityServiceEnabled(context)){
            browserLayout.setVisibility(View.GONE);
            browserLine.setVisibility(View.GONE);
            if (!prefs.sharedPreferences.getBoolean("IsChromeEnabled", false)){
                browserEnableLayout.setVisibility(View.VISIBLE);
                enableBrowserLine.setVisibility(View.VISIBLE);
            } else{
                browserEnableLayout.setVisibility(View.GONE);
                enableBrowserLine.setVisibility(View.GONE);
                if (tcModel != null && tcModel.getmBrowsing() != -100) {
                    if (tcModel.getmBrowsing() == -1) {
                        browserMissingLayout.setVisibility(View.VISIBLE);
                        browserMissingLine.setVisibility(View.VISIBLE);
                        browserMissingText.setText("Mobile browsing data is missing");
                        browsingDaysOld = -1;
                    } else if (tcModel.getmBrowsing() > 2) {
                        browserMissingLayout.setVisibility(View.VISIBLE);
                        browserMissingLine.setVisibility(View.VISIBLE);
                        browserMissingText.setText("Mobile browsing data is " + tcModel.getmBrowsing() + " days old");
                        browsingDaysOld = tcModel.getmBrowsing();
                    }
                }
            }
        } else{
            // The browser-enabled flag is cleared while the service is off, so after the service
            // is turned on again the enable step shows until the flag is stored as true once more.
            prefs.sharedPreferences.edit().putBoolean("IsChromeEnabled", false).apply();
            browserLayout.setVisibility(View.VISIBLE);
            browserLine.setVisibility(View.VISIBLE);

            // The enable step is hidden here because the service step above must be completed
            // first.
            browserEnableLayout.setVisibility(View.GONE);
            enableBrowserLine.setVisibility(View.GONE);
        }

        // Location checks also run in order (enabled, then permission, then data age), so this
        // method turns on only the first location step that fails.
        if (CustomMethods.isLocationEnabled(context)){
            locationEnabledLayout.setVisibility(View.GONE);
            locationEnabledLine.setVisibility(View.GONE);
            if (CustomMethods.isLocationPermissionMissing(getActivity())){
                locationPermissionLayout.setVisibility(View.VISIBLE);
                locationPermissionLine.setVisibility(View.VISIBLE);
            } else{
                locationPermissionLayout.setVisibility(View.GONE);
                locationPermissionLine.setVisibility(View.GONE);
                if (tcModel != null && tcModel.getmLocation() != -100) {
                    if (tcModel.getmLocation() == -1) {
                        locationMissingLayout.setVisibility(View.VISIBLE);
                        locationMissingLine.setVisibility(View.VISIBLE);
                        locationMissingText.setText("Location data is missing");
                        locationDaysOld = -1;
                    } else if (tcModel.getmLocation() > 2) {
                        locationMissingLayout.setVisibility(View.VISIBLE);
                        locationMissingLine.setVisibility(View.VISIBLE);
                        locationMissingText.setText("Location data is " + tcModel.getmLocation() + " days old");
                        locationDaysOld = tcModel.getmLocation();
                    }
                }
            }
        } else{
            locationEnabledLayout.setVisibility(View.VISIBLE);
            locationEnabledLine.setVisibility(View.VISIBLE);

            // The permission row is hidden while location is off, so only the earlier step is
            // numbered.
            locationPermissionLayout.setVisibility(View.GONE);
            locationPermissionLine.setVisibility(View.GONE);
        }

        // Renumbering must come after every visibility change above, since it counts only visible
        // rows.
        refreshStepNumbers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; container is passed only so the root gets layout params from
        // the parent.
        rootView = inflater.inflate(R.layout.fragment_test_connection, container, false);
        context = getActivity();
        // Preferences come from the application's component provider, so the application context
        // must be a RalbeTraApplication whose component is a DaggerAppComponent, or these casts
        // throw.
        prefs = ((DaggerAppComponent) ((RalbeTraApplication) context.getApplicationContext()).appComponent).mySharedPreferencesProvider.get();

        progressBar = rootView.findViewById(R.id.progress_bar);
        RelativeLayout warningLayout = rootView.findViewById(R.id.warning_message_layout);
        TextView warningMessage = rootView.findViewById(R.id.warning_message_text);


        TextView testConnectionCircle = rootView.findViewById(R.id.test_connection_circle);
        statusImage = rootView.findViewById(R.id.testConnectionImageView);
        // The test circle's handler receives the fragment and the warning text view; the other
        // handlers receive only the fragment.
        testConnectionCircle.setOnClickListener(new TestConnectionClickListener(this, warningMessage));
        failTitle = rootView.findViewById(R.id.test_connection_title_fail);
        successTitle = rootView.findViewById(R.id.test_connection_title_success);

        connectionLine = rootView.findViewById(R.id.welcomeConnectionLineTextView);
        detailsLine = rootView.findViewById(R.id.welcomeDetailsLineTextView);
        locationPermissionLine = rootView.findViewById(R.id.welcomeLocationPermissionLineTextView);
        locationEnabledLine = rootView.findViewById(R.id.welcomeLocationEnabledLineTextView);
        appUsageLine = rootView.findViewById(R.id.welcomeAppUsageLineTextView);
        browserLine = rootView.findViewById(R.id.welcomeBrowserLineTextView);
        locationMissingLine = rootView.findViewById(R.id.locationMissingLineTextView);
        appsMissingLine = rootView.findViewById(R.id.appsMissingLineTextView);
        browserMissingLine = rootView.findViewById(R.id.browserMissingLineTextView);
        enableBrowserLine = rootView.findViewById(R.id.welcomeEnableBrowserLineTextView);

        locationMissingText = rootView.findViewById(R.id.locationMissingTextView);
        appsMissingText = rootView.findViewById(R.id.appsMissingTextView);
        browserMissingText = rootView.findViewById(R.id.browserMissingTextView);

        connectLayout = rootView.findViewById(R.id.welcomeConnectLinearLayout);
        detailsLayout = rootView.findViewById(R.id.welcomeDetailsLinearLayout);
        locationPermissionLayout = rootView.findViewById(R.id.welcomeLocationPermissionLinearLayout);
        locationEnabledLayout = rootView.findViewById(R.id.welcomeLocationEnabledLinearLayout);
        appUsageLayout = rootView.findViewById(R.id.welcomeAppUsageLinearLayout);
        browserLayout = rootView.findViewById(R.id.welcomeBrowserLinearLayout);
        browserEnableLayout = rootView.findViewById(R.id.welcomeEnableBrowserLinearLayout);
        locationMissingLayout = rootView.findViewById(R.id.locationMissingLinearLayout);
        appsMissingLayout = rootView.findViewById(R.id.appsMissingLinearLayout);
        browserMissingLayout = rootView.findViewById(R.id.browserMissingLinearLayout);

        // Fix-it views are kept only in locals; after onCreateView they are reached only through
        // their listeners.
        TextView connectionFixTextView = rootView.findViewById(R.id.welcomeConnectFixItTextView);
        TextView detailsFixTextView = rootView.findViewById(R.id.welcomeDetailsFixItTextView);
        TextView locationPermissionTextView = rootView.findViewById(R.id.welcomeLocationPermissionFixItTextView);
        TextView locationEnabledTextView = rootView.findViewById(R.id.welcomeLocationEnabledFixItTextView);
        TextView appUsageTextView = rootView.findViewById(R.id.welcomeAppUsageFixItTextView);
        TextView browserTextView = rootView.findViewById(R.id.welcomeBrowserFixItTextView);
        TextView enableBrowserTextView = rootView.findViewById(R.id.welcomeEnableBrowserFixItTextView);
        TextView locationMissingFixItTextView = rootView.findViewById(R.id.locationMissingFixItTextView);
        TextView appsMissingFixItTextView = rootView.findViewById(R.id.appsMissingFixItTextView);
        TextView browserMissingFixItTextView = rootView.findViewById(R.id.browserMissingFixItTextView);

        // Each handler gets the fragment so it can use its public fields, such as the rows and
        // prefs.
        connectionFixTextView.setOnClickListener(new TestConnectionHomeClickListener(this));
        detailsFixTextView.setOnClickListener(new TestConnectionProfileClickListener(this));
        locationEnabledTextView.setOnClickListener(new EnableLocationInstructionsClickListener(this));
        locationPermissionTextView.setOnClickListener(new LocationPermissionClickListener(this));
        browserTextView.setOnClickListener(new BrowserPermissionClickListener(this));
        enableBrowserTextView.setOnClickListener(new EnableBrowserInstructionsClickListener(this));
        appUsageTextView.setOnClickListener(new AppUsageTestClickListener(this));

        locationMissingFixItTextView.setOnClickListener(new LocationMissingClickListener(this));
        appsMissingFixItTextView.setOnClickListener(new AppsMissingInstructionsClickListener(this));
        browserMissingFixItTextView.setOnClickListener(new BrowserMissingClickListener(this));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing null rechecks preferences and permissions only; the data-age rows are not
        // re-evaluated on resume.
        if (needsRefresh){
            showConnectionStatus(null);
            needsRefresh = false;
        }
    }
}
