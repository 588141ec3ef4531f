package app.listeners;

import android.view.View;

import com.ralbetra.SurveyDescriptionActivity;

/*
Runnable called from the survey submission callback
once a submission attempt to the server has completed
 */
public final class HideProgressRunnable implements Runnable {
    public final SurveyDescriptionActivity activity;

    public HideProgressRunnable(SurveyDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted after both success and failure, so the spinner goes away once a submission
        // attempt ends.
        activity.progressBar.setVisibility(View.GONE);
    }
}
