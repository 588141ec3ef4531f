package com.ralbetra.insights.adapters;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of an insight card (one text row per item). A null list gives an empty card list.
 */
public class CommentArrayAdapter extends ArrayAdapter<String> {

    public CommentArrayAdapter(Activity activity, List<String> comments) {
        super(activity, android.R.layout.simple_list_item_1, comments == null ? new ArrayList<String>() : comments);
    }
}
