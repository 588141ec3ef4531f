/*
 * Shows one web portal page in a WebView, with an offline placeholder, a progress bar and
 * pull-to-refresh, and sends the signed-in user's token and email as request headers. onCreate
 * builds the header map once, then loadPage() either shows the placeholder or requests the page.
 * The WebViewClient sends every later navigation back through loadUrl, and headers go only to the
 * portal's scheme and host. A load error while offline falls back to the placeholder, and a pull
 * runs the same connectivity check again. Going back clears the cache, and detaching destroys the
 * WebView.
 */
package com.ralbetra;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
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

public class WebBrowsingHabits extends AppCompatActivity {
    /**
     * Only the scheme and host of this address matter for header matching; the full address is
     * what loadPage() opens.
     */
    private static final String PORTAL_URL = "https://user.portal.example/BrowsingHabits";
    public LinearLayout noNetworkLayout;
    public PullToRefreshScrollView refreshLayout;
    public SharedPrefrence sharedPrefs;
    public WebView webView;
    public MenuInflater menuInflater;
    public Map<String, String> headers;
    public ProgressBar progressBar;

    /**
     * Checks connectivity on every call, so it decides between placeholder and WebView each time.
     * It is called on create, after a load error while offline and on pull-to-refresh, and only
     * requests the page when connected.
     */
    public final void loadPage() {
        if (!CustomMethods.isNetworkConnected(this)) {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            webView.loadUrl(PORTAL_URL, headers);
        }
    }

    private boolean isPortalUrl(String url) {
        Uri portal = Uri.parse(PORTAL_URL);
        Uri target = Uri.parse(url);
        return portal.getScheme().equalsIgnoreCase(target.getScheme())
                && portal.getHost().equalsIgnoreCase(target.getHost());
    }

    @Override
    public void onBackPressed() {
        // The cache, including disk files, is cleared after the superclass handles the back press,
        // so cached portal pages do not outlive the screen.
        super.onBackPressed();
        webView.clearCache(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_dialog_dashboard);
        ActionTitle.setActionTitle(this);


        sharedPrefs = new SharedPrefrence(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("WEB BROWSING HABITS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Read once here, so a token stored later reaches the WebView only after the activity is
        // created again.
        headers = new HashMap<String, String>();
        headers.put("access_token", sharedPrefs.getDecodedString("LOGIN_APIKEY"
                , ""));
        headers.put("user_email", sharedPrefs.getDecodedString("EMAIL_USER_NEW",
                ""));

        webView = (WebView) findViewById(R.id.webv);
        noNetworkLayout = (LinearLayout) findViewById(R.id.dashboard_no_network_layout);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_dashboard);

        loadPage();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Headers go only to the portal host, and other sites get a plain load. Returning
                // true means the WebView never navigates by itself, so every link passes through
                // this branch.
                if (isPortalUrl(url)) {
                    view.loadUrl(url, headers);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);

                // Offline, loadPage() switches to the placeholder instead of the error page.
                // Online, the error page stays until pull-to-refresh, so a failing server is not
                // asked again and again.
                if (!CustomMethods.isNetworkConnected(WebBrowsingHabits.this)) {
                    loadPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on certificate errors.
                super.onReceivedSslError(view, handler, error);

            }
        });
        // Lays the page out at its own viewport width, zooms it out to fit the screen, and allows
        // pinch zoom.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);


        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                loadPage();

                // Ends the pull gesture at once rather than when the page finishes; the progress
                // bar covers the load itself.
                refreshLayout.onRefreshComplete();


            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check turns a second detach into a no-op; after destroy() the WebView can't be
        // used again, so the field is cleared.
        if (webView != null) {
            webView.setTag(null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.clearView();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Placing the default label before the home case does not change matching, since a Java
        // switch compares each case value. The home button goes through onBackPressed(), so it
        // clears the cache as well.
        switch (item.getItemId()) {
            case R.id.action_share:
                ActionTitle.shareScreen(this, "Dashboard");

                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();


    }


}
