/*
 * Refreshes the completed-surveys list on the UI thread. The no-surveys text is visible only for
 * an empty array, and the adapter receives the array in both cases.
 */
package app.fragment.handlers;

import android.view.View;

import com.ralbetra.fragment.SurveysCompletedFragment;
import com.ralbetra.surveylib.models.ArchivedSurveyModel;

public final class SurveyListUpdateRunnable implements Runnable {
    public final SurveysCompletedFragment fragment;
    public final ArchivedSurveyModel[] surveys;

    public SurveyListUpdateRunnable(SurveysCompletedFragment fragment, ArchivedSurveyModel[] surveys) {
        this.fragment = fragment;
        this.surveys = surveys;
    }

    @Override
    public void run() {
        if (surveys.length == 0) {
            fragment.noSurveyTextView.setVisibility(View.VISIBLE);
        } else {
            fragment.noSurveyTextView.setVisibility(View.GONE);
        }
        fragment.completedAdapter.updateData(surveys);
    }
}
