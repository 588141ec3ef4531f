/*
 * Runs off the UI thread, fetching place details for the suggestion at index and storing the
 * result in the fragment's locationKeys for the confirm listener to read.
 */
package app.account.you;

import com.ralbetra.adapters.GooglePlacesAutocompleteAdapter;
import com.ralbetra.cognito.profile.ui.you.YouFragment;

public final class PlaceLookupRunnable implements Runnable {
    public final YouFragment fragment;
    public final int index;

    public PlaceLookupRunnable(YouFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        fragment.locationKeys = GooglePlacesAutocompleteAdapter.fetchPlaceDetails(index);
    }
}
