/*
 * Hides the survey fragment's progress bar; it has to run on the UI thread, since it changes a
 * view.
 */
package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.SurveyFragment;

public final class HideSurveyLoaderRunnable implements Runnable {
    public final SurveyFragment fragment;

    public HideSurveyLoaderRunnable(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
    }
}
