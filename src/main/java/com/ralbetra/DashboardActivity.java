/*
 * Shows one portal page in a WebView. loadPage chooses between the page and the offline
 * placeholder, a WebViewClient adds the login headers again on navigation within the portal and
 * drives the progress bar, and the pull gesture runs loadPage once more. The headers map is filled
 * in onCreate before the first load and reused by every later load.
 */
package com.ralbetra;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.powerofyou.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.ActionTitle;
import com.ralbetra.util.CustomMethods;

import java.util.HashMap;
import java.util.Map;

/**
 * The "Dashboard" insight card: the user's dashboard page of the portal (what the connected
 * accounts say about their digital life) in a WebView, like WebBrowsingHabits. The stored token
 * and email go as request headers to the portal host only. Offline, a placeholder replaces the
 * page; pull-to-refresh loads it again; share sends a picture of the screen.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Start page of every load; its host also decides which links get the headers.
     */
    private static final String PORTAL_URL = "https://user.portal.example/Dashboard";
    private WebView webView;
    private LinearLayout noNetworkLayout;
    private ProgressBar progressBar;
    /**
     * Filled once in onCreate and read by loadPage and the WebViewClient, so the first load has to
     * come after the puts.
     */
    private final Map<String, String> headers = new HashMap<>();

    /**
     * The check runs on each call, so a refresh after reconnecting shows the page again and one
     * made offline shows the placeholder.
     */
    private void loadPage() {
        if (!CustomMethods.isNetworkConnected(this)) {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            // Always loads the start URL, not the page the user had navigated to.
            webView.loadUrl(PORTAL_URL, headers);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog_dashboard);
        ActionTitle.setActionTitle(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("DASHBOARD");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPrefrence sharedPrefs = new SharedPrefrence(getApplicationContext());
        // Read once here, so a token that changes while the screen is open is not used until the
        // activity is created again.
        headers.put("access_token", sharedPrefs.getDecodedString("LOGIN_APIKEY", ""));
        headers.put("user_email", sharedPrefs.getDecodedString("EMAIL_USER_NEW", ""));

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webv);
        noNetworkLayout = findViewById(R.id.dashboard_no_network_layout);
        final PullToRefreshScrollView refreshLayout = findViewById(R.id.pull_refresh_dashboard);

        // JavaScript stays on for every page this WebView loads, including links to other hosts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The headers go only to the portal host.
                if (Uri.parse(PORTAL_URL).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                    view.loadUrl(url, headers);
                } else {
                    // Taken for other hosts, and also for URLs without a host, because
                    // equalsIgnoreCase(null) is false.
                    view.loadUrl(url);
                }
                // Returning true means the WebView does not load the URL itself; the calls above
                // take over the navigation.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at the start of every page load, including link navigations and redirects.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The first load comes after the client is set, so its progress handling applies from the
        // start.
        loadPage();

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadPage();
                // Runs right after the load has been started, so the pull spinner ends at once and
                // the progress bar covers the rest of the load.
                refreshLayout.onRefreshComplete();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Shares under this screen's label; returning true marks the item as handled.
                ActionTitle.shareScreen(this, "Dashboard");
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
