/*
 * Shows the terms of service page in a WebView. The IsMobile=true header goes with the first load
 * and with every link followed through MyWebViewClient. Hardware acceleration is enabled for both
 * the window and the WebView's layer. The up arrow behaves like Back.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

public class TermsOfServiceActivity extends AppCompatActivity {
    public WebView webView;
    public Map<String,String> requestParams;
    public Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, because the window reads it when the view
        // hierarchy is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.termsofservice);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TERMS OF SERVICE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView=(WebView) findViewById(R.id.webView_terms);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        requestParams=new HashMap<String,String>();
        requestParams.put("IsMobile","true");
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_DEFAULT uses cached copies under the normal HTTP cache rules.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl("https://user.terms-portal.example/legal/terms",requestParams);
    }
    /**
     * Takes over every link, on any host, and reloads it through the outer webView so
     * requestParams goes along. Returning true stops the WebView from loading the same URL a
     * second time without the header.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url, requestParams);
            return true;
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
