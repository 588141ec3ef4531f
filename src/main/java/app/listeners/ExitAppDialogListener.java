package app.listeners;

import android.content.DialogInterface;

import com.ralbetra.SplashActivity;

/*
Dialog listener that dismisses the dialog and closes all activities of the app
 */
public final class ExitAppDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public ExitAppDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Closes this activity and all activities below it in the task that share its affinity, so
        // the whole app closes.
        activity.finishAffinity();
    }
}
