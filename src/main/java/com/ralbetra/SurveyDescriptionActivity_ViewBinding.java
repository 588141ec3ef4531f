/*
 * Fills each view field of SurveyDescriptionActivity by looking up its id under a root view and
 * checking the view's type. The quoted field names are used only in the error raised when a view
 * is missing or has the wrong type. Unbinding does nothing.
 */
package com.ralbetra;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SurveyDescriptionActivity_ViewBinding implements Unbinder {

    /**
     * The view is the root searched for each id; any missing id or type mismatch throws before the
     * remaining fields are set.
     */
    public SurveyDescriptionActivity_ViewBinding(SurveyDescriptionActivity surveyDescriptionActivity, View view) {
        surveyDescriptionActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        surveyDescriptionActivity.surveyDescriptionNegativeButton = Utils.findRequiredViewAsType(view, R.id.survey_description_negative_button, "field 'surveyDescriptionNegativeButton'", AppCompatButton.class);
        surveyDescriptionActivity.surveyDescriptionPositiveButton = Utils.findRequiredViewAsType(view, R.id.survey_description_positive_button, "field 'surveyDescriptionPositiveButton'", AppCompatButton.class);
        surveyDescriptionActivity.surdesOneTextView = Utils.findRequiredViewAsType(view, R.id.surdes_one_textView, "field 'surdesOneTextView'", TextView.class);
        surveyDescriptionActivity.surdesThreeTextView = Utils.findRequiredViewAsType(view, R.id.surdes_three_textView, "field 'surdesThreeTextView'", TextView.class);
        surveyDescriptionActivity.surdesFourTextView = Utils.findRequiredViewAsType(view, R.id.surdes_four_textView, "field 'surdesFourTextView'", TextView.class);
        surveyDescriptionActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * The fields keep their view references after unbind, because nothing here clears them.
     */
    @Override
    public void unbind() {
    }
}
