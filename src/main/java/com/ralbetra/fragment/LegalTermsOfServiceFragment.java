/*
 * Shows the remote terms of service page in a WebView, with a progress bar until a page finishes
 * loading. The inner client sends every navigation, including followed links, back through loadUrl
 * with the IsMobile header map, so each request carries it. WebView history is saved into the
 * fragment's state bundle and restored on recreation instead of reloading.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralbetra.R;

import java.util.HashMap;
import java.util.Map;

public class LegalTermsOfServiceFragment extends Fragment {
    public View rootView;
    public ProgressBar progressBar;
    public WebView webView;
    public Map<String, String> extraHeaders;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.web_view, container, false);

        progressBar = rootView.findViewById(R.id.progress_bar);
        webView = rootView.findViewById(R.id.webView);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        extraHeaders = new HashMap<>();
        extraHeaders.put("IsMobile", "true");
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // A recreated fragment restores the saved history and skips both the fresh load and
        // showing the progress bar.
        if (savedInstanceState != null)
            webView.restoreState(savedInstanceState);
        else {
            webView.loadUrl("https://user.app.example/legal/terms", extraHeaders);
            progressBar.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);

    }

    /**
     * It is an inner class, so it reads the fragment's extraHeaders and progressBar fields.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url, extraHeaders);
            // Returning true keeps the WebView from also loading the URL itself, so only the load
            // that carries the header runs.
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
        }
    }


}
