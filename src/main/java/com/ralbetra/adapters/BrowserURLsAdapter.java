/*
 * Shows one row per visited URL, with the URL text and its visit count, and reuses recycled rows
 * through a ViewHolder kept in the view tag.
 */
package com.ralbetra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.models.BrowserSitesModel;

import java.util.ArrayList;

public class BrowserURLsAdapter extends BaseAdapter {
    public ArrayList<BrowserSitesModel> urls;
    public LayoutInflater inflater;

    public BrowserURLsAdapter(Context context, ArrayList<BrowserSitesModel> urls) {
        this.urls = urls;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model itself and uses the position as the id, so ids change whenever the
        // list order changes.
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;


        if (convertView == null) {
            holder = new ViewHolder();

            // A null parent means the item layout's root layout parameters are ignored and the
            // list sets its own.
            view = inflater.inflate(R.layout.item_browser, null);
            holder.title = (TextView) view.findViewById(R.id.item_browser_title);
            holder.visits = (TextView) view.findViewById(R.id.item_browser_visits);


            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.title.setText(urls.get(position).getUrl());
        // The count is turned into text first, because an int passed straight to setText would be
        // read as a string resource id.
        holder.visits.setText(String.valueOf(urls.get(position).getVisits()));
        return view;

    }

    public class ViewHolder {
        public TextView title;
        public TextView visits;

    }

}
