/*
 * A three-row BaseAdapter: row n pairs the label TYPES[n] with userTimes[n] and othersTimes[n] in
 * an item_connected_time view. The constructor keeps the caller's array references, so the values
 * come from those arrays each time a row is bound.
 */
package com.ralbetra.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbetra.R;

/**
 * The three rows under the connected-time chart: phone time, app time and their total, the user's
 * value next to the others' value (average minutes per day, as the server sends them).
 */
public class ConnectedTimeAdapter extends BaseAdapter {
    /**
     * Its length is the row count, so both time arrays need at least three entries.
     */
    public static final String[] TYPES = {"Phone", "Apps", "Total"};

    public LayoutInflater inflater;
    public int[] othersTimes;
    public int[] userTimes;

    /**
     * Both arrays hold phone time at 0, app time at 1 and their sum at 2.
     */
    public ConnectedTimeAdapter(Activity activity, int[] othersTimes, int[] userTimes) {
        this.inflater = LayoutInflater.from(activity);
        this.othersTimes = othersTimes;
        this.userTimes = userTimes;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public Object getItem(int position) {
        return TYPES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is used here: the three text views are looked up again on every bind, whether
        // or not the row is reused. Example: position 2 shows "Total" with userTimes[2], say 95,
        // next to othersTimes[2], say 120.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_connected_time, parent, false);
        }
        ((TextView) view.findViewById(R.id.connected_item_type_text_view)).setText(TYPES[position]);
        ((TextView) view.findViewById(R.id.connected_item_you_text_view)).setText(String.valueOf(userTimes[position]));
        ((TextView) view.findViewById(R.id.connected_item_others_text_view)).setText(String.valueOf(othersTimes[position]));
        return view;
    }
}
