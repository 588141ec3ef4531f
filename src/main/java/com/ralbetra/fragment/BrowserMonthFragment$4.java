package com.ralbetra.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralbetra.BrowserSitesActivity;

import java.nio.charset.Charset;

/**
 * Tapping a slice opens the sites screen for that slice's category.
 */
public class BrowserMonthFragment$4 implements OnChartValueSelectedListener {
    public final BrowserMonthFragment fragment;

    public BrowserMonthFragment$4(BrowserMonthFragment monthFragment) {
        this.fragment = monthFragment;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        PieEntry entry = (PieEntry) e;
        SharedPreferences pref = this.fragment.getActivity().getSharedPreferences("myPrefsKey", 0);
        // The label is the category for slices of 6% and more, and empty for smaller ones.
        String type_name = entry.getLabel();
        if (type_name != null) {
            SharedPreferences.Editor editor = pref.edit();
            // Stored Base64 under the key that the sites fragments read back and decode.
            editor.putString("URL_QUERY_TYPE", Base64.encodeToString(type_name.getBytes(Charset.forName("UTF-8")), 0));
            editor.commit();
        }
        Intent intent = new Intent(this.fragment.getActivity(), BrowserSitesActivity.class);
        intent.setFlags(335544320);
        // Always "month" here, while a list row click passes the fragment tag instead.
        intent.putExtra("Fragment", "month");
        this.fragment.startActivity(intent);
    }

    @Override
    public void onNothingSelected() {
    }
}
