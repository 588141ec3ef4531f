/*
 * Shows one rating survey question with a RatingBar and stores the chosen rating when the user
 * moves on. onCreateView inflates the layout, computes the one-based question number and wires the
 * two next buttons. onActivityCreated loads the serialized Question, may hand control to
 * SurveyActivity at once when the condition check fails, then fills in title, number and progress.
 * Any rating change swaps the inactive button for the active one, whatever the required flag. The
 * active button records the question and saves the rating as text.
 */
package com.ralbetra.surveylib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

public class FragmentRating extends Fragment {
    private int surveyNum;
    private TextView questionTitleTextView;
    private TextView questionNumberTextView;
    private RatingBar ratingBar;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button nextInactiveButton;
    /**
     * Assigned in onActivityCreated, not onCreateView; the next button's handler casts it to
     * SurveyActivity, so a click relies on that step having run.
     */
    private FragmentActivity mContext;
    private PoYDatabaseRepository mPoYDatabaseRepository;
    private Question questionData;

    /**
     * Read from the question in onActivityCreated; it only decides whether the active button is
     * shown before any rating is set.
     */
    private boolean isRequired = false;

    public FragmentRating() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_rating, container, false);
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());

        nextButton = (Button) root.findViewById(R.id.next_button);
        nextInactiveButton = (Button) root.findViewById(R.id.next_button_inactive);
        questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
        questionNumberTextView = (TextView) root.findViewById(R.id.textview_q_number);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);

        // Zero-based "surveyNumber" plus one, so "2" is shown as question 3.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"),
                        questionData.getName());
                // The float rating becomes text by string concatenation, so 3.5 stars is saved as
                // "3.5" and 4 stars as "4.0".
                mPoYDatabaseRepository.saveSurveyAnswers("rating",
                        (String) getArguments().get("surveyID"), questionData.getName(),
                        "" + ratingBar.getRating());

                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));



            }
        });

        nextInactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown only while the active button is hidden; it saves nothing and the fragment
                // stays.
                CustomMethods.showCenteredToast(getActivity(), getActivity().getResources().getString(R.string.survey_nothing_selected_message));
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden, both as the window default and for any keyboard already
        // open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        mContext = getActivity();
        questionData = (Question) getArguments().getSerializable("data");

        if (questionData != null) { /*Avoiding null pointer error*/

            String condition = questionData.getCondition();
            if (condition != null && condition.length() > 0) {
                // Move on to the next question when the condition is not met
                String[] conditionParts = CustomMethods.parseNotificationLine(condition);
                if (mPoYDatabaseRepository.checkSurveyAnswer(conditionParts[0], conditionParts[1], conditionParts[2],
                        (String) getArguments().get("surveyID"))) {

                } else {
                    ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
                }
            }
        }

        questionTitleTextView.setText(questionData.getQuestionTitle());
        questionNumberTextView.setText(getString(R.string.survey_question_number,
                surveyNum, SurveyActivity.questionNumberTotal));
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);

        isRequired = questionData.isRequired();
        // On the last question both buttons show the finish text, e.g. when surveyNum and the
        // total are both 5.
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            nextButton.setText(getString(R.string.finish));
            nextInactiveButton.setText(getString(R.string.finish));
        }

        // Optional questions get the active button from the start; required ones keep their
        // starting buttons until the rating changes.
        if (!isRequired) {
            nextInactiveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Runs for user and programmatic changes alike, since fromUser is not checked;
                // once shown, the active button is never hidden again.
                nextInactiveButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            }
        });


    }
}
