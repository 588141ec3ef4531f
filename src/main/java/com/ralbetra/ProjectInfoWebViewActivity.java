/*
 * Opens a WebView on the project page, whose path is the "SignUpSource" value read from the
 * default shared preferences. Every load, followed links included, carries the same extra request
 * header. JavaScript is on and the default cache mode is used; the up arrow acts as Back.
 */
package com.ralbetra;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


import java.util.HashMap;
import java.util.Map;

/**
 * The project documents of the project the user signed up through (SettingsFragment's project
 * docs row, shown only when "SignUpSource" is set): a web page loaded like the legal pages, with the
 * "IsMobile: true" header on every load.
 */
public class ProjectInfoWebViewActivity extends AppCompatActivity {
    public static final String PROJECT_URL = "https://user.app.example/project/";

    public WebView webView;
    /**
     * Built once in onCreate and reused for the first load and for every link the client
     * intercepts.
     */
    public Map<String, String> requestParams;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PROJECT INFO");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestParams = new HashMap<String, String>();
        requestParams.put("IsMobile", "true");
        // Loading the link in this same view and returning true keeps navigation inside the
        // WebView and adds the header again, which a plain link follow would not send.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url, requestParams);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // This is read from the default shared preferences file, so the source must be stored
        // there under "SignUpSource".
        String signUpSource = PreferenceManager.getDefaultSharedPreferences(this).getString("SignUpSource", "");
        webView.loadUrl(PROJECT_URL + signUpSource, requestParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
