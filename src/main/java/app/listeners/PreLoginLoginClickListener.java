/*
 * Opens the login screen from the pre-login swipe screen; it keeps only that activity, which is
 * both the intent's context and the starter.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralbetra.PreLoginSwipeActivity;
import com.ralbetra.cognito.LoginActivity;

/**
 * Opens the login screen from the pre-login swipe screen.
 */
public final class PreLoginLoginClickListener implements View.OnClickListener {
    public final PreLoginSwipeActivity activity;

    public PreLoginLoginClickListener(PreLoginSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Explicit intent with no extras; LoginActivity gets only the flags set below.
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are closed instead of
        // another copy being stacked.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started from the activity itself, so there is no fragment that has to be attached.
        activity.startActivity(loginIntent);
    }
}
