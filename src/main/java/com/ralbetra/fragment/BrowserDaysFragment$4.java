package com.ralbetra.fragment;

import android.content.Context;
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
 * Tapping a slice opens BrowserSitesActivity for that slice's category.
 */
public class BrowserDaysFragment$4 implements OnChartValueSelectedListener {
    public  final  BrowserDaysFragment fragment;

    public BrowserDaysFragment$4(BrowserDaysFragment f) {
        this.fragment = f;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        PieEntry pe = (PieEntry) e;
        final SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // Slices under 6% were given an empty label, so an empty string is stored for them.
        String entityType = pe.getLabel();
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
