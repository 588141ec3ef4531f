/*
 * Shows a survey web page in a WebView. The page comes from the URL in the launching Intent, and
 * the stored access token and user email go with it as request headers. reloadPage chooses between
 * the page and a no-network panel; onCreate, pull-to-refresh and offline load errors all call it.
 * The Chrome client watches page titles to leave the survey: a title containing dashboard, faq or
 * help closes this screen and may first open a matching native screen. Link taps stay inside the
 * WebView, and the headers go only to links whose scheme, host and port match the survey URL.
 */
package com.ralbetra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.powerofyou.pulltorefresh.library.PullToRefreshBase;
import com.powerofyou.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbetra.sharedpreferences.SharedPrefrence;
import com.ralbetra.util.ActionTitle;
import com.ralbetra.util.CustomMethods;

import java.util.HashMap;
import java.util.Map;

public class SurveyWebViewActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this instance. If the Intent has no URL extra, the URL from an
     * earlier launch is loaded again; if there was never one, it stays null.
     */
    public static String surveyUrl;
    public WebView webView;
    public Activity hostActivity;
    /**
     * Extra HTTP headers sent with each load of surveyUrl and of same-origin links. onCreate fills
     * them from stored login values, which become empty strings when missing.
     */
    public Map<String,String> authParams;
    public PullToRefreshScrollView refreshLayout;
    public SharedPrefrence prefs;
    public LinearLayout noNetworkLayout;
    public ProgressBar progressBar;
    /**
     * Set when the activity is launched with a Survey extra. A dashboard title then opens
     * NavDrawerActivity before finishing, instead of only finishing.
     */
    public boolean showDashboardOnExit=false;
    /**
     * Checks connectivity once per call. When offline it hides the WebView and shows the
     * no-network panel without loading anything. When online it swaps the two back and reloads
     * surveyUrl with authParams. It needs webView, noNetworkLayout and authParams, so onCreate
     * calls it only after all three are set.
     */
    public final void reloadPage(){
        if (!CustomMethods.isNetworkConnected(SurveyWebViewActivity.this)) {
            webView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            webView.loadUrl(surveyUrl,authParams);
        }
    }

    @Override
    public void onBackPressed()    { //android defined popup for back navigation
        // Back does not leave at once; it asks for confirmation first. Yes finishes the activity,
        // while Cancel or tapping outside keeps the survey open, and super.onBackPressed is never
        // called.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater =hostActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.default_dialogue_layout, null);
        TextView alertTitle = (TextView) dialogView.findViewById(R.id.defaultTitleTextView);
        TextView alertMessage = (TextView) dialogView.findViewById(R.id.defaultMessageTextView);
        alertTitle.setText(R.string.survey_back_message_title);
        alertMessage.setText(R.string.survey_back_message);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        hostActivity.finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The buttons exist only after show(), so their colours can only be set here; the null
        // checks cover a dialog that lacks one.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (positiveButton != null)
            positiveButton.setTextColor(hostActivity.getResources().getColor(R.color.dark_gray));
        if (negativeButton != null)
            negativeButton.setTextColor(hostActivity.getResources().getColor(R.color.dark_green));
        // This runs as soon as the dialog appears, whatever the user picks, so even a cancelled
        // back press clears the WebView cache, disk files included.
        webView.clearCache(true);
    }//end of onbackpressed

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog_dashboard);
        getApplicationContext();
        ActionTitle.setActionTitle(SurveyWebViewActivity.this);
        prefs = new SharedPrefrence(getApplicationContext());
        progressBar=(ProgressBar)findViewById(R.id.progress_bar);
        hostActivity=this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SURVEY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // finish() only schedules the close, so if reading the extras throws, the setup below
        // still runs.
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("URL"))
                surveyUrl = intent.getStringExtra("URL");
            if (intent.hasExtra("Survey")){
                showDashboardOnExit=true;
            }
        } catch (Exception e) {
            hostActivity.finish();
        }
        authParams = new HashMap<String, String>();
        // Values are decoded from preferences under these keys. A missing key gives an empty
        // header value; the header itself is still sent.
        authParams.put("access_token",prefs.getDecodedString("LOGIN_APIKEY",""));
        authParams.put("user_email",prefs.getDecodedString("EMAIL_USER_NEW",""));
        webView=(WebView)findViewById(R.id.webv);
        noNetworkLayout=(LinearLayout)findViewById(R.id.dashboard_no_network_layout);
        refreshLayout=(PullToRefreshScrollView) findViewById(R.id.pull_refresh_dashboard);
        reloadPage();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title match is a case-insensitive substring check tried in the order
                // dashboard, faq, help. For example, the title "Help and FAQ" matches faq first,
                // so it opens HelpSettingsActivity without the Contact extra.
                if(title.toLowerCase().contains("dashboard")) {
                    if (showDashboardOnExit){
                        Intent intent = new Intent(SurveyWebViewActivity.this, NavDrawerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Survey",true);
                        startActivity(intent);
                    }
                    finish();
                }else if(title.toLowerCase().contains("faq")) {
                    Intent intent = new Intent(hostActivity, HelpSettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else if(title.toLowerCase().contains("help")) {
                    Intent intent = new Intent(hostActivity, HelpSettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Goes to the same screen as the faq branch; only the Contact extra tells the
                    // two apart.
                    intent.putExtra("Contact",true);
                    startActivity(intent);
                    finish();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation shows the spinner until onPageFinished or onReceivedError hides
                // it again.
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                // Shows the no-network layout when offline. Online, the WebView's own error page
                // stays until the user pulls to reload.
                if (!CustomMethods.isNetworkConnected(SurveyWebViewActivity.this)) {
                    reloadPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // default handling cancels loads with certificate errors
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(url, surveyUrl)) {
                    view.loadUrl(url, authParams);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);

        // The refresh indicator is marked complete right after reloadPage asks for the load, not
        // when the page finishes; during the load the progress bar shows activity instead.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                String url = surveyUrl;
                reloadPage();
                refreshLayout.onRefreshComplete();
            }
        });
    }

    private static boolean isSameOrigin(String url, String baseUrl) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && scheme != null && scheme.equalsIgnoreCase(base.getScheme())
                && target.getPort() == base.getPort();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }



    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if (webView != null){
            webView.setTag(null);
            webView.clearHistory();
            webView.removeAllViews();
            webView.clearView();
            webView.destroy();
            webView=null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
