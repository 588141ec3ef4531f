package ui.toast;

import android.app.Activity;

import com.ralbetra.R;
import com.ralbetra.util.CustomMethods;

/**
 * Shows the generic error toast on the activity; posted to the UI thread by the request handlers.
 */
public final class ErrorToastRunnable implements Runnable {
    public final Activity activity;

    public ErrorToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CustomMethods.showLongToast(activity, activity.getString(R.string.request_error));
    }
}
