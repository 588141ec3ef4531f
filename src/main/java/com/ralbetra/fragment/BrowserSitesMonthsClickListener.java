/*
 * Opens the site tapped in the months list in whatever app handles the resulting web link.
 */
package com.ralbetra.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.text.CommonUtils;

public class BrowserSitesMonthsClickListener implements AdapterView.OnItemClickListener {
    public final BrowserSitesMonthsFragment fragment;

    public BrowserSitesMonthsClickListener(BrowserSitesMonthsFragment browserSitesMonthsFragment) {
        this.fragment = browserSitesMonthsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly on the fragment's sites list, so that list must be the one the
        // adapter shows, in the same order.
        String url = this.fragment.sites.get(position).getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = CommonUtils.concatTwoStrings("http://", url);
        }
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
}
