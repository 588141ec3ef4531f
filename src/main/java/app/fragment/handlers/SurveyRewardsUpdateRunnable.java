/*
 * Refreshes the available-surveys list on the UI thread and, when the list is empty, chooses the
 * text for the empty state.
 */
package app.fragment.handlers;

import android.view.View;

import com.ralbetra.R;
import com.ralbetra.fragment.SurveysRewardsFragment;
import com.ralbetra.surveylib.models.SurveyInfoModel;
import com.ralbetra.surveylib.models.SurveyModel;

public final class SurveyRewardsUpdateRunnable implements Runnable {
    public final SurveysRewardsFragment fragment;
    public final SurveyModel[] surveys;
    public final SurveyInfoModel info;

    public SurveyRewardsUpdateRunnable(SurveysRewardsFragment fragment, SurveyModel[] surveys, SurveyInfoModel info) {
        this.fragment = fragment;
        this.surveys = surveys;
        this.info = info;
    }

    @Override
    public void run() {
        if (surveys.length == 0) {
            // Only an empty list with a blocked getLucid() status changes the text. Permanent
            // blocks and temporary blocks each get their own string. With no status, or no block,
            // the view keeps whatever text it already had.
            if (info.getLucid() != null) {
                if (info.getLucid().isBlocked()) {
                    if (info.getLucid().isPermanent()) {
                        fragment.noSurveyTextView.setText(R.string.lucid_perm_blocked);
                    } else {
                        fragment.noSurveyTextView.setText(R.string.lucid_temp_blocked);
                    }
                }
            }
            fragment.noSurveyTextView.setVisibility(View.VISIBLE);
        } else {
            fragment.noSurveyTextView.setVisibility(View.GONE);
        }
        // The adapter gets the array in both branches, including an empty one.
        fragment.rewardsAdapter.updateData(surveys);
    }
}
