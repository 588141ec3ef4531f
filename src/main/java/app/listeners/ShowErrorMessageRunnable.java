package app.listeners;

import com.ralbetra.SurveyDescriptionActivity;
import com.ralbetra.util.CustomMethods;

/*
Runnable called from the survey submission callback if the submission was not successful.
It shows the error message returned by the server.
 */
public final class ShowErrorMessageRunnable implements Runnable {
    public final SurveyDescriptionActivity activity;
    public final String message;

    public ShowErrorMessageRunnable(SurveyDescriptionActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The message is the server's response body text, shown unchanged in a long toast. This
        // must run on the UI thread.
        CustomMethods.showLongToast(activity, message);
    }
}
