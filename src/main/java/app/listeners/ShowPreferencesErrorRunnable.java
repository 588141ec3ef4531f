package app.listeners;

import com.ralbetra.PreferencesActivity;

import ui.toast.ErrorToastRunnable;

/*
Called by the notification preferences save callback if the response
indicates that the API had a problem processing the request
 */
public final class ShowPreferencesErrorRunnable implements Runnable {
    public final PreferencesActivity activity;

    public ShowPreferencesErrorRunnable(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The caller already posts this to the UI thread, so runOnUiThread runs the toast
        // immediately instead of queueing it.
        activity.runOnUiThread(new ErrorToastRunnable(activity));
    }
}
