/*
 * A BaseAdapter that turns each ConnectingAccount in challenges into a grid tile from
 * item_challenge_grid, showing its icon resource and title. A ViewHolder cached in each tile's tag
 * lets reused tiles skip the view lookups. The list is read on every call, not copied, so the grid
 * follows changes to challenges once it is told the data changed.
 */
package com.ralbetra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.models.ConnectingAccount;

import java.util.ArrayList;

/**
 * The challenge tiles of ChallangescreenFragment's grid: icon with the challenge title under it.
 */
public class CustomGrid_chellangeAdapter extends BaseAdapter {
    public ArrayList<ConnectingAccount> challenges;
    public LayoutInflater inflater;
    /**
     * The number of grid columns the tiles are laid out for (the grid's numColumns).
     */
    public int columns;

    public CustomGrid_chellangeAdapter(Context context, ArrayList<ConnectingAccount> challenges, int columns) {
        this.challenges = challenges;
        this.columns = columns;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return challenges.size();
    }

    @Override
    public Object getItem(int position) {
        return challenges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // The tile is inflated with attachToRoot false so the grid can add it itself; its holder
        // is stored in the view's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_challenge_grid, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.challenge_icon);
            holder.title = (TextView) view.findViewById(R.id.challenge_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Every bind sets both the icon and the title, so a reused tile keeps nothing from the
        // challenge it showed before.
        ConnectingAccount challenge = challenges.get(position);
        holder.icon.setImageResource(challenge.getIconId());
        holder.title.setText(challenge.getTitle());
        return view;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView title;
    }
}
