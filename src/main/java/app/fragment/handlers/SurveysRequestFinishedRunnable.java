/*
 * Runnable that ends the survey loading state by hiding the fragment's progress bar, run after a
 * surveys request has finished.
 */
package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.SurveyFragment;

/**
 * Hides the survey progress bar once a surveys request has finished (posted by
 * SurveysResponseHandler). View changes must run on the UI thread.
 */
public final class SurveysRequestFinishedRunnable implements Runnable {
    public final SurveyFragment fragment;

    public SurveysRequestFinishedRunnable(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // GONE removes the bar from the layout; it stays hidden until something sets it visible
        // again.
        fragment.progressBar.setVisibility(View.GONE);
    }
}
