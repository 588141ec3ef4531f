/*
 * Binds the rows of a site-type legend, each showing the type, its visit count, a whole-number
 * percentage and a colour swatch. The models list and the percentages list are read at the same
 * position, and the swatch colour is CustomMethods.getChartColors() at that position, so both
 * lists and the colour array must cover every row.
 */
package com.ralbetra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.models.BrowserModel;
import com.ralbetra.util.CustomMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BrowserSitesAdapter extends BaseAdapter {
    public ArrayList<BrowserModel> models;
    public ArrayList<Float> percentages;
    public LayoutInflater inflater;
    public DecimalFormat format;

    public BrowserSitesAdapter(Context context, ArrayList<BrowserModel> models, ArrayList<Float>
            percentages) {
        this.models = models;
        this.percentages = percentages;
        this.inflater = LayoutInflater.from(context);
        // "#0" prints at least one digit and no decimals, rounding half to even by default, so
        // 12.5 becomes "12" and 13.5 becomes "14".
        format = new DecimalFormat("#0");
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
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

            // Inflating with a null parent ignores the item layout's root layout parameters, and
            // the list assigns its own.
            view = inflater.inflate(R.layout.item_pie, null);
            holder.siteType = (TextView) view.findViewById(R.id.site_type);
            holder.siteVisits = (TextView) view.findViewById(R.id.site_visit);
            holder.percentageText = (TextView) view.findViewById(R.id.percentage_text_view);
            holder.siteColor = (LinearLayout) view.findViewById(R.id.site_color);
            holder.siteColor.setPadding(0, -2, 0, 0);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.siteType.setText(models.get(position).getType());
        holder.percentageText.setText(format.format(percentages.get(position)) + "%");
        holder.siteVisits.setText(String.valueOf(models.get(position).getVisits()));
        // The colour index follows the row position, so row 0 always gets the first colour of the
        // array.
        holder.siteColor.setBackgroundColor(CustomMethods.getChartColors()[position]);

        return view;

    }

    public class ViewHolder {
        public TextView siteType;
        public TextView siteVisits;
        public TextView percentageText;
        public LinearLayout siteColor;

    }

}
