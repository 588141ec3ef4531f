/*
 * Opens the profile screen on click, using NEW_TASK and CLEAR_TOP so an existing profile instance
 * in the task is brought forward with the activities above it closed.
 */
package app.fragment.handlers;

import android.content.Intent;
import android.view.View;

import com.ralbetra.cognito.ProfileActivity;
import com.ralbetra.fragment.WelcomeScreenFragment;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final WelcomeScreenFragment fragment;

    public OpenProfileClickListener(WelcomeScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }
}
