/*
 * Turns a tapped pie-chart slice on the last-month browsing screen into a launch of the sites
 * screen. The slice's x index picks a BrowserModel from the list. Its category is written
 * Base64-encoded to the myPrefsKey preferences. BrowserSitesActivity is then started with the
 * month tab named in its Fragment extra.
 */
package com.ralbetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralbetra.BrowserSitesActivity;
import com.ralbetra.models.BrowserModel;

import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Tapping a slice opens the sites screen for that slice's category. The list must be the one the
 * slices were made from, so a slice's index names its row.
 */
public class BrowserMonthChartClickListener implements OnChartValueSelectedListener {
    public final BrowserMonthFragment fragment;
    /**
     * Indexed by the slice's x value, so its order must match the order of the chart entries.
     */
    public final ArrayList browsers;

    public BrowserMonthChartClickListener(BrowserMonthFragment monthFragment, ArrayList arrayList) {
        this.fragment = monthFragment;
        this.browsers = arrayList;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        SharedPreferences pref = this.fragment.getActivity().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // The category comes from the slice's row, since slices under 6% have an empty label.
        String type_name = ((BrowserModel) this.browsers.get((int) h.getX())).getType();
        // A null category skips the write, so the sites screen reads whatever category an earlier
        // tap stored.
        if (type_name != null) {
            SharedPreferences.Editor editor = pref.edit();
            // Stored Base64 under the key that the sites fragments read back and decode.
            editor.putString("URL_QUERY_TYPE", Base64.encodeToString(type_name.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
            // commit() writes synchronously, so the category is stored before the activity below
            // is started.
            editor.commit();
        }
        Intent intent = new Intent(this.fragment.getActivity(), BrowserSitesActivity.class);
        // CLEAR_TOP brings back a running BrowserSitesActivity in the task instead of stacking a
        // second copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Always "month" here, while a list row click passes the fragment tag instead.
        intent.putExtra("Fragment", "month");
        this.fragment.startActivity(intent);
    }

    @Override
    public void onNothingSelected() {
    }
}
