/*
 * Fetches place details for a suggestion index on whatever thread runs this task. It then posts
 * PlacesResultTask, carrying the resulting string array, to the signup activity's UI thread.
 */
package app.account;

import com.ralbetra.adapters.GooglePlacesAutocompleteAdapter;
import com.ralbetra.cognito.SignupActivity;

public final class PlacesLoadTask implements Runnable {
    public final SignupActivity activity;
    public final int index;

    public PlacesLoadTask(SignupActivity signupActivity, int index) {
        this.activity = signupActivity;
        this.index = index;
    }

    @Override
    public final void run() {
        String[] placeDetails = GooglePlacesAutocompleteAdapter.fetchPlaceDetails(this.index);
        this.activity.runOnUiThread(new PlacesResultTask(this.activity, placeDetails));
    }
}
