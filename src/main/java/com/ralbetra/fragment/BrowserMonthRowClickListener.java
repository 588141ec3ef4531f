/*
 * Opens the sites screen for the browsing category of a tapped list row. The row's category is
 * stored Base64-encoded under URL_QUERY_TYPE in the myPrefsKey preferences. BrowserSitesActivity
 * then starts with "month" as its Fragment extra, the same contract the chart listener follows.
 */
package com.ralbetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import com.ralbetra.BrowserSitesActivity;
import com.ralbetra.models.BrowserModel;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A list row click works like a slice tap. The category comes from the row's model, so categories
 * too small to label are reachable as well.
 */
public class BrowserMonthRowClickListener implements AdapterView.OnItemClickListener {
    public final BrowserMonthFragment fragment;
    /**
     * This must be the same list, in the same order, that backs the adapter; otherwise pos would
     * pick a different category.
     */
    public final ArrayList browsers;

    public BrowserMonthRowClickListener(BrowserMonthFragment monthFragment, ArrayList arrayList) {
        this.fragment = monthFragment;
        this.browsers = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        SharedPreferences pref = this.fragment.getActivity().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // pos indexes the list given to the adapter, so it selects the row that was shown.
        String type_name = ((BrowserModel) this.browsers.get(pos)).getType();
        // A null category writes nothing, and the sites screen then sees the category stored
        // earlier.
        if (type_name != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("URL_QUERY_TYPE", Base64.encodeToString(type_name.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
            // commit() is synchronous, so the stored category is in place before the activity
            // starts.
            editor.commit();
        }
        Intent intent = new Intent(this.fragment.getActivity(), BrowserSitesActivity.class);
        // The same flags as the chart listener, so both entry points open the sites screen the
        // same way.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The month list opens the month tab, like the month chart does.
        intent.putExtra("Fragment", "month");
        this.fragment.startActivity(intent);
    }
}
