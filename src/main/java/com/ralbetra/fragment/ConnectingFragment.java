/*
 * Builds the connected-accounts screen and keeps its rows in step with the stored preferences.
 * onCreateView binds the views and wires the two row buttons to toggleAccount and the chooser rows
 * to ConnectingAccountClickListener. It then draws the rows with refreshAccounts and, when online,
 * shows progressLayout while the server state loads. toggleAccount decides between connect and
 * disconnect from isConnected, so the meaning of a row button follows the preferences at the
 * moment of the tap.
 */
package com.ralbetra.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.RalbeTraApplication;

import app.fragment.handlers.ConnectingAccountClickListener;
import app.fragment.handlers.ConnectingTokenHandler;
import app.fragment.handlers.ConnectionStateTokenHandler;
import app.fragment.handlers.ThirdPartyResponseCallback;
import app.fragment.handlers.ToggleSectionClickListener;

/**
 * Connect accounts section of NavDrawerActivity. The rows show, from the preferences
 * "<account>_valid" and "<account>_disconnect", whether Facebook, Twitter and the browser extension
 * are connected. The server's state is loaded on open (ConnectionStateTokenHandler); a row button
 * connects (PUT, ThirdPartyResponseCallback) or disconnects (POST, ConnectingTokenHandler) its
 * account; the chooser offers the same two accounts plus the browser extension invite.
 */
public class ConnectingFragment extends Fragment {
    /**
     * Requested when the screen opens, to load each account's state from the server.
     */
    public static final String CONNECTIONS_URL = "https://api.user.example/account/connections";
    /**
     * Connect requests go here as a PUT carrying the account JSON.
     */
    public static final String THIRD_PARTY_URL = "https://api.user.example/account/thirdParty";
    /**
     * Disconnect requests go here, carrying the same account JSON body.
     */
    public static final String DISCONNECT_URL = "https://api.user.example/account/disconnect";

    public View rootView;
    /**
     * Resolved in onCreateView. isConnected and the row drawing read it, so they must not run
     * before that.
     */
    public MySharedPreferences preferences;
    /**
     * The account chooser. ConnectingAccountClickListener dismisses it when an account is picked.
     */
    public Dialog accountChooserDialog;
    /**
     * The browser-extension question built by ConnectingAccountClickListener.
     */
    public AlertDialog alertDialog;
    public Button facebookButton;
    public Button twitterButton;
    public TextView facebookStatus;
    public TextView twitterStatus;
    public TextView browserStatus;
    /**
     * Shown while the browser extension invite is sent.
     */
    public ProgressBar progressBar;
    /**
     * Shown while the accounts are loaded, connected or disconnected.
     */
    public View progressLayout;

    public ConnectingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_connecting, container, false);
        // Taken from the application's component through getActivity(), so the fragment must be
        // attached when its view is created.
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getActivity().getApplicationContext()).appComponent).mySharedPreferencesProvider.get();

        progressBar = rootView.findViewById(R.id.progress_bar);
        progressLayout = rootView.findViewById(R.id.connecting_progress_layout);
        facebookStatus = rootView.findViewById(R.id.facebook_status_text);
        twitterStatus = rootView.findViewById(R.id.twitter_status_text);
        browserStatus = rootView.findViewById(R.id.browser_status_text);
        facebookButton = rootView.findViewById(R.id.facebook_button);
        twitterButton = rootView.findViewById(R.id.twitter_button);
        // Each button passes a fixed account key, which becomes both the preference prefix, as in
        // "facebook_valid", and the JSON value.
        facebookButton.setOnClickListener(view -> toggleAccount("facebook"));
        twitterButton.setOnClickListener(view -> toggleAccount("twitter"));

        // Inflated with a null parent because the dialog, not the screen layout, hosts this view.
        View chooser = inflater.inflate(R.layout.dialog_connect_account, null);
        chooser.findViewById(R.id.connect_facebook_text).setOnClickListener(new ConnectingAccountClickListener(this, "facebook"));
        chooser.findViewById(R.id.connect_twitter_text).setOnClickListener(new ConnectingAccountClickListener(this, "twitter"));
        chooser.findViewById(R.id.connect_browser_text).setOnClickListener(new ConnectingAccountClickListener(this, "browser"));
        // Built once per view; connect_account_button only shows this same instance.
        accountChooserDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.connecting_add_account).setView(chooser).create();
        rootView.findViewById(R.id.connect_account_button).setOnClickListener(view -> accountChooserDialog.show());

        TextView whyText = rootView.findViewById(R.id.connecting_why_text);
        ImageView whyArrow = rootView.findViewById(R.id.connecting_why_arrow);
        TextView privacyText = rootView.findViewById(R.id.connecting_privacy_text);
        ImageView privacyArrow = rootView.findViewById(R.id.connecting_privacy_arrow);
        // Each header gets its own section first and the other section second, so the two
        // listeners mirror each other.
        rootView.findViewById(R.id.connecting_why_header).setOnClickListener(new ToggleSectionClickListener(this, whyText, whyArrow, privacyText, privacyArrow));
        rootView.findViewById(R.id.connecting_privacy_header).setOnClickListener(new ToggleSectionClickListener(this, privacyText, privacyArrow, whyText, whyArrow));

        // Drawn first from stored values, so the rows are filled before any network answer comes
        // back.
        refreshAccounts();
        // Offline, the rows keep what the preferences hold.
        if (CustomMethods.isNetworkConnected(getActivity())) {
            progressLayout.setVisibility(View.VISIBLE);
            new APIRepository(new UploadInfoModel.Builder(CONNECTIONS_URL, getActivity()).build(), new ConnectionStateTokenHandler(this));
        }
        return rootView;
    }

    public final boolean isConnected(String account) {
        // Connected only when the account is valid and not flagged as disconnected. For example,
        // facebook_valid true with facebook_disconnect true counts as not connected.
        return preferences.getBoolean(account + "_valid") && !preferences.getBoolean(account + "_disconnect");
    }

    /**
     * Redraws the rows from the preferences.
     */
    public final void refreshAccounts() {
        showAccount(facebookStatus, facebookButton, isConnected("facebook"));
        showAccount(twitterStatus, twitterButton, isConnected("twitter"));
        // The browser row has no button, so only its status text changes.
        showAccount(browserStatus, null, isConnected("browser"));
    }

    public final void showAccount(TextView status, Button button, boolean connected) {
        status.setText(connected ? R.string.connecting_connected : R.string.connecting_not_connected);
        // A null button marks a status-only row, as for the browser.
        if (button != null) {
            button.setText(connected ? R.string.connecting_disconnect : R.string.connecting_connect);
        }
    }

    /**
     * Disconnects a connected account, otherwise connects it. The body names the account.
     */
    public final void toggleAccount(String account) {
        // Offline, neither request starts and progressLayout is left as it was.
        if (!CustomMethods.isNetworkConnected(getActivity())) {
            CustomMethods.showNoConnectionDialog(getActivity());
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Built by concatenation, so the key appears in the JSON exactly as given; the row buttons
        // pass the fixed keys "facebook" and "twitter".
        String json = "{\"account\":\"" + account + "\"}";
        // For example, a connected twitter row sends a disconnect request, and an unconnected one
        // sends a connect request.
        if (isConnected(account)) {
            new APIRepository(new UploadInfoModel.Builder(DISCONNECT_URL, getActivity()).build(), new ConnectingTokenHandler(this, account, json));
        } else {
            // The lambda receives the repository and a token, then sends the JSON with put and
            // hands the answer to ThirdPartyResponseCallback.
            new APIRepository(new UploadInfoModel.Builder(THIRD_PARTY_URL, getActivity()).build(),
                    (repository, jwtToken) -> repository.put(jwtToken, new ThirdPartyResponseCallback(this), json));
        }
    }
}
