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
 * Tapping a slice opens BrowserSitesActivity for that slice's category. The list must be the one
 * the slices were made from, so a slice's index names its row.
 */
public class BrowserDaysChartClickListener implements OnChartValueSelectedListener {
    public  final  BrowserDaysFragment fragment;
    public final  ArrayList browserModels;

    public BrowserDaysChartClickListener(BrowserDaysFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.browserModels = list;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        final SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // The category comes from the slice's row, since slices under 6% have an empty label.
        String entityType = ((BrowserModel) this.browserModels.get((int) h.getX())).getType();
        if (entityType != null)
        {
            SharedPreferences.Editor editor = prefs.edit();
            // The category is stored as Base64 of its UTF-8 bytes under URL_QUERY_TYPE. commit
            // writes synchronously, so the value is saved before the activity starts.
            editor.putString("URL_QUERY_TYPE", Base64.encodeToString(entityType.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
            editor.commit();
        }
        Intent intent = new Intent(this.fragment.getActivity(), BrowserSitesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Always "days" here, whereas the list click passes the fragment tag.
        intent.putExtra("Fragment", "days");
        this.fragment.startActivity(intent);
    }

    @Override
    public void onNothingSelected() {
    }
}
