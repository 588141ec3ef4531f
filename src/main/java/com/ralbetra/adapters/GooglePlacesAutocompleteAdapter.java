/*
 * An ArrayAdapter whose count and items come from the static resultList, not from ArrayAdapter's
 * own storage. Its Filter runs PlacesLookup.autocomplete on the filter's worker thread.
 * publishResults then replaces resultList on the UI thread in a single assignment, so readers
 * always see one whole list. Because the list is static, every instance and fetchPlaceDetails
 * share the latest lookup.
 */
package com.ralbetra.adapters;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.ralbetra.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import places.PlacesLookup;

/**
 * Place suggestions for an AutoCompleteTextView (sign-up city/country/state, profile location
 * dialog). Filtering looks the typed text up in the places service and
 * lists each match's formatted address. The latest matches are kept statically, so
 * fetchPlaceDetails can return the details of a tapped position from a background thread.
 */
public class GooglePlacesAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
    public static final String TAG = "PlacesAutocomplete";

    /** Matches of the latest lookup: {city, country, state, postcode, place id, formatted address}. */
    private static volatile List<String[]> resultList = new ArrayList<>();

    public GooglePlacesAutocompleteAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Details of the suggestion at position in the latest lookup: index 0 city, 1 country,
     * 2 state, 3 postcode, 4 place id, 5 formatted address. Null when there is no such suggestion.
     */
    public static String[] fetchPlaceDetails(int position) {
        // The field is read once into a local so that a swap between the bounds check and the get
        // cannot mix two lists. clone gives the caller its own array.
        List<String[]> results = resultList;
        return position >= 0 && position < results.size() ? results.get(position).clone() : null;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int position) {
        // Index 5 is the formatted address, which is the text each suggestion row shows.
        return resultList.get(position)[5];
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, so publishResults takes the invalidate
                // branch.
                if (constraint != null) {
                    List<String[]> matches;
                    try {
                        matches = PlacesLookup.autocomplete(getContext(), R.raw.places_sample, constraint.toString());
                    } catch (IOException e) {
                        Log.e(TAG, "Places lookup failed", e);
                        matches = new ArrayList<>();
                    }
                    filterResults.values = matches;
                    filterResults.count = matches.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero results keep the previous resultList and only invalidate the views.
                // Example: a lookup with 3 matches sets count to 3, and a later lookup with 0
                // matches leaves those 3 in place for fetchPlaceDetails.
                if (results != null && results.count > 0) {
                    resultList = (List<String[]>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
