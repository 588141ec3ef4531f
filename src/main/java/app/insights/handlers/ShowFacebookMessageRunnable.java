package app.insights.handlers;

import com.ralbetra.insights.FacebookBestOfPostsActivity;
import com.ralbetra.util.CustomMethods;

/**
 * Lambda expression handler for showing a Facebook message
 * on the UI thread.
 */
public final class ShowFacebookMessageRunnable implements Runnable {
    private final FacebookBestOfPostsActivity activity;
    private final String message;

    public ShowFacebookMessageRunnable(FacebookBestOfPostsActivity activity, String message) {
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
