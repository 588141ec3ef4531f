/*
 * Copies city, country and state from a picked place's details into the sign-up form, and keeps
 * the place id and formatted address on the activity for later use.
 */
package app.account;

import com.ralbetra.cognito.SignupActivity;

/**
 * Runs on the UI thread after PlacesLoadTask: fills city, country and state from the picked place
 * and keeps its place id and full address for the sign-up attributes. Details are indexed as
 * GooglePlacesAutocompleteAdapter.fetchPlaceDetails returns them (0 city, 1 country, 2 state,
 * 3 postcode, 4 place id, 5 formatted address); null (no such suggestion) changes nothing.
 */
public final class PlacesResultTask implements Runnable {
    public final SignupActivity activity;
    public final String[] details;

    public PlacesResultTask(SignupActivity activity, String[] details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public final void run() {
        // A null array leaves both the form fields and the saved place values as they were.
        if (details == null) {
            return;
        }
        // false: setting the text does not start another suggestion lookup.
        activity.city.setText(details[0], false);
        activity.country.setText(details[1], false);
        activity.state.setText(details[2], false);
        // The postcode at index 3 is not used here; placeId and formattedAddress are plain fields
        // on the activity.
        activity.placeId = details[4];
        activity.formattedAddress = details[5];
    }
}
