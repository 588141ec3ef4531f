package app.insights.handlers;

import com.ralbetra.insights.UselessInfoInsightsActivity;
import com.ralbetra.util.CustomMethods;

/**
 * Lambda expression handler for showing a Useless Info message
 * on the UI thread.
 */
public final class ShowUselessInfoMessageRunnable implements Runnable {
    private final UselessInfoInsightsActivity activity;
    private final String message;

    public ShowUselessInfoMessageRunnable(UselessInfoInsightsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Shows the message as a long toast; the message is read off the UI thread and posted here
     * through runOnUiThread.
     */
    @Override
    public void run() {
        CustomMethods.showLongToast(activity, message);
    }
}
