/*
 * Saves the place fetched in the background by PlaceLookupRunnable when the confirm button is
 * tapped. The fragment's locationKeys array is the hand-off between the two. Its slots 0 to 5 hold
 * city, country, state, postcode, place id and formatted address. Each non-null slot is stored
 * under its own preference key, and the first four are also shown as preference summaries.
 */
package app.account.you;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.ralbetra.cognito.profile.ui.you.YouFragment;

public final class PlaceConfirmClickListener implements View.OnClickListener {
    public final YouFragment fragment;
    public final AutoCompleteTextView cityInput;
    public final AlertDialog dialog;

    public PlaceConfirmClickListener(YouFragment fragment, AutoCompleteTextView cityInput, AlertDialog dialog) {
        this.fragment = fragment;
        this.cityInput = cityInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        cityInput.getText().toString();
        // Read once into a local, so all six slots come from one array even if the background
        // lookup replaces the field meanwhile.
        String[] locationKeys = fragment.locationKeys;
        // Null means the lookup has not finished or the dialog was dismissed; then the tap does
        // nothing and the dialog stays open. A non-null array needs at least six entries.
        if (locationKeys != null) {
            if (locationKeys[0] != null) {
                fragment.preferences.edit().putString("city", locationKeys[0]).apply();
                fragment.cityPreference.setSummary(locationKeys[0]);
            }
            if (locationKeys[1] != null) {
                fragment.preferences.edit().putString("country", locationKeys[1]).apply();
                fragment.countryPreference.setSummary(locationKeys[1]);
            }
            if (locationKeys[2] != null) {
                fragment.preferences.edit().putString("state", locationKeys[2]).apply();
                fragment.statePreference.setSummary(locationKeys[2]);
            }
            if (locationKeys[3] != null) {
                fragment.preferences.edit().putString("postcode", locationKeys[3]).apply();
                fragment.postcodePreference.setSummary(locationKeys[3]);
            }
            if (locationKeys[4] != null) {
                fragment.preferences.edit().putString("place_id", locationKeys[4]).apply();
            }
            if (locationKeys[5] != null) {
                fragment.preferences.edit().putString("formatted_address", locationKeys[5]).apply();
            }
            // Reached only when a result was present, so the dialog closes only after saving.
            dialog.dismiss();
        }
    }
}
