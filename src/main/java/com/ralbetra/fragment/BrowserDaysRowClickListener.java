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
 * A row click opens BrowserSitesActivity for that row's category. The list must be the one given
 * to the adapter so positions line up.
 */
public class BrowserDaysRowClickListener implements AdapterView.OnItemClickListener {
    public  final  BrowserDaysFragment fragment;
    public final  ArrayList browserModels;

    public BrowserDaysRowClickListener(BrowserDaysFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.browserModels = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

        final SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        String entityType = ((BrowserModel) this.browserModels.get(position)).getType();
        // A null type skips the write, so the category stored earlier stays in place.
        if (entityType != null)
        {
            SharedPreferences.Editor editor = prefs.edit();
            // Encoded the same way as the chart click: Base64 of UTF-8 bytes under URL_QUERY_TYPE,
            // committed synchronously.
            editor.putString("URL_QUERY_TYPE", Base64.encodeToString(entityType.getBytes(Charset.forName("UTF-8")), Base64.DEFAULT));
            editor.commit();
        }
        Intent intent = new Intent(this.fragment.getActivity(), BrowserSitesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes the fragment tag, unlike the fixed "days" sent by the chart click.
        intent.putExtra("Fragment", this.fragment.getTag());
        this.fragment.startActivity(intent);


    }
}
