/*
 * Closes the splash screen and opens the info tour home screen; RemoteConfigCompleteListener posts
 * it with a one-second delay.
 */
package app.listeners;

import android.content.Intent;

import com.ralbetra.InfoTourHomeActivity;
import com.ralbetra.SplashActivity;

public final class OpenInfoTourRunnable implements Runnable {
    public final SplashActivity activity;

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        // finish() only marks the activity to close, so starting the next activity from it on the
        // following lines still works.
        splashActivity.finish();
        Intent intent = new Intent(splashActivity.getApplicationContext(), InfoTourHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splashActivity.startActivity(intent);
    }

    public OpenInfoTourRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
