/*
 * A BaseAdapter over a fixed list of ConnectingAccount rows, each drawn from
 * item_challenge_contact with an icon, a name and a check box. The checked array, sized once in
 * the constructor, is the source of truth for every box, and getView reapplies it each time a row
 * view is bound or reused. Each tap writes that array and, when the context is a
 * Challengesnameactivity, moves its selectedOption up or down by one.
 */
package com.ralbetra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetra.Challengesnameactivity;
import com.ralbetra.R;
import com.ralbetra.models.ConnectingAccount;

import java.util.ArrayList;

/**
 * The rows of Challengecontact_fragment: who to challenge. Each row has a check box, and the host
 * Challengesnameactivity's selectedOption counts the checked rows, so its send button goes on
 * once at least one is chosen.
 */
public class Challengeslistitem_adapter extends BaseAdapter {
    public Context context;
    public ArrayList<ConnectingAccount> accounts;
    public LayoutInflater inflater;
    /**
     * Checked state by position, kept here because list rows are reused.
     */
    public boolean[] checked;

    public Challengeslistitem_adapter(Context context, ArrayList<ConnectingAccount> accounts) {
        this.context = context;
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(context);
        // Sized at construction, so the accounts list must not grow later; a position past the old
        // size would fall outside this array.
        this.checked = new boolean[accounts.size()];
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated unattached and its child views are cached in a ViewHolder set as
        // the tag; a reused row gets its holder back from the tag and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_challenge_contact, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.contact_icon);
            holder.name = (TextView) view.findViewById(R.id.contact_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.contact_check_box);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        ConnectingAccount account = accounts.get(position);
        holder.icon.setImageResource(account.getIconId());
        holder.name.setText(account.getName());
        // The listener is removed before the reused box takes this row's state, so only user taps
        // change the count.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked[position]);
        // position is final and captured, so a reused view's new listener always writes to the row
        // it now shows, not to the row it showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked[position] = isChecked;
                // Only a Challengesnameactivity host keeps a count; with any other context only
                // checked is updated. Example: checking two rows and then unchecking one gives +1,
                // +1, -1, leaving selectedOption at 1.
                if (context instanceof Challengesnameactivity) {
                    ((Challengesnameactivity) context).selectedOption += isChecked ? 1 : -1;
                }
            }
        });
        return view;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public CheckBox checkBox;
    }
}
