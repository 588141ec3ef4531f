/*
 * Opens the sign-up screen from the pre-login swipe screen; it keeps only that activity, which
 * serves as the context and the starter.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralbetra.PreLoginSwipeActivity;
import com.ralbetra.cognito.SignupActivity;

/**
 * Opens the sign-up screen from the pre-login swipe screen.
 */
public final class PreLoginSignupClickListener implements View.OnClickListener {
    public final PreLoginSwipeActivity activity;

    public PreLoginSignupClickListener(PreLoginSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Explicit intent with no extras; SignupActivity receives only the flags set below.
        Intent signUp = new Intent(activity, SignupActivity.class);
        // If SignupActivity is already in the task, the activities above it are closed instead of
        // another copy being stacked.
        signUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started from the activity itself, with no fragment involved.
        activity.startActivity(signUp);
    }
}
