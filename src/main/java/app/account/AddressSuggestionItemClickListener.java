/*
 * Hands the position of a tapped address suggestion to SignupActivity.submitInBackground. The view
 * and row id are unused, so the adapter position alone identifies which suggestion was chosen.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

import com.ralbetra.cognito.SignupActivity;

public final class AddressSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final SignupActivity activity;

    @Override  // android.widget.AdapterView$OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.submitInBackground(position);
    }

    public AddressSuggestionItemClickListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }
}
