package com.ralbetra.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.util.RalbeTraApplication;

import app.fragment.handlers.DismissDialogListener;
import app.fragment.handlers.EnableBrowserClickListener;
import app.fragment.handlers.EnableLocationClickListener;
import app.fragment.handlers.InsightsDialogClickListener;
import app.fragment.handlers.WelcomeLocationPermissionClickListener;
import app.fragment.handlers.OpenAppUsagePermissionClickListener;
import app.fragment.handlers.OpenBrowserPermissionClickListener;
import app.fragment.handlers.OpenInsightsClickListener;
import app.fragment.handlers.OpenNotificationSettingsClickListener;
import app.fragment.handlers.OpenProfileClickListener;
import app.fragment.handlers.SpotifyInstructionsClickListener;
import app.fragment.handlers.WelcomeHomeClickListener;
import app.fragment.handlers.WelcomeTestConnectionClickListener;

/**
 * Home section of NavDrawerActivity: the setup checklist. Each row opens the screen of its step;
 * the last one opens the insights, or first recommends a test connection.
 */
public class WelcomeScreenFragment extends Fragment {

    /**
     * True once a test connection has passed (pref "TestConnectionResult", written by
     * TestConnectionFragment). Until then OpenInsightsClickListener recommends testing first.
     */
    public static boolean proceedToTest;
    /**
     * Set by TestConnectionFragment: true while the last test left steps to fix.
     */
    public static boolean skipInsights;

    public View rootView;
    public MySharedPreferences preferences;
    /**
     * The recommendation dialog of showProceedDialog; InsightsDialogClickListener dismisses it.
     */
    public AlertDialog dialog;

    public WelcomeScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_welcome_screen, container, false);
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getActivity().getApplicationContext()).appComponent).mySharedPreferencesProvider.get();
        proceedToTest = preferences.getBoolean("TestConnectionResult");

        rootView.findViewById(R.id.welcomeConnectTextView).setOnClickListener(new WelcomeHomeClickListener(this));
        rootView.findViewById(R.id.welcomeDetailsTextView).setOnClickListener(new OpenProfileClickListener(this));
        rootView.findViewById(R.id.welcomeAppUsageTextView).setOnClickListener(new OpenAppUsagePermissionClickListener(this));
        rootView.findViewById(R.id.welcomeBrowserTextView).setOnClickListener(new OpenBrowserPermissionClickListener(this));
        rootView.findViewById(R.id.welcomeEnableBrowserTextView).setOnClickListener(new EnableBrowserClickListener(this));
        rootView.findViewById(R.id.welcomeLocationEnabledTextView).setOnClickListener(new EnableLocationClickListener(this));
        rootView.findViewById(R.id.welcomeLocationPermissionTextView).setOnClickListener(new WelcomeLocationPermissionClickListener(this));
        rootView.findViewById(R.id.welcomeSpotifyTextView).setOnClickListener(new SpotifyInstructionsClickListener(this));
        rootView.findViewById(R.id.welcomeNotificationsTextView).setOnClickListener(new OpenNotificationSettingsClickListener(this));
        rootView.findViewById(R.id.welcomeTestConnectionTextView).setOnClickListener(new WelcomeTestConnectionClickListener(this));
        rootView.findViewById(R.id.welcomeInsightsTextView).setOnClickListener(new OpenInsightsClickListener(this));

        return rootView;
    }

    /**
     * Recommends a test connection before the insights: "Proceed" opens them anyway, "Cancel" stays
     * on the checklist.
     */
    public final void showProceedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.welcome_proceed, new InsightsDialogClickListener(this));
        builder.setNegativeButton(R.string.welcome_cancel, DismissDialogListener.INSTANCE);
        dialog = builder.create();
        dialog.show();
    }
}
