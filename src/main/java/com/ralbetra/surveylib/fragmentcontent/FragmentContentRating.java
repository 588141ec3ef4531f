/*
 * Shows one star-rating survey question from the Question in the "data" argument and stores the
 * rating through PoYDatabaseRepository. onCreateView finds the views, and onActivityCreated hides
 * the keyboard, applies the question's visibility condition and sets the title. checkIfValid,
 * called by the host, decides whether the page may be left and saves the rating when one was
 * given.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

public class FragmentContentRating extends Fragment {

    private TextView questionTitleTextView;
    private RatingBar ratingBar;
    private PoYDatabaseRepository mPoYDatabaseRepository;
    private Question questionData;
    /**
     * Set to GONE when the visibility condition fails; checkIfValid then passes without saving.
     */
    private ScrollView content;
    private boolean isRequired = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_content_rating, container, false);

        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());

        content = rootView.findViewById(R.id.content);

        questionTitleTextView = rootView.findViewById(R.id.textview_q_title);

        ratingBar = rootView.findViewById(R.id.ratingBar);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        questionData = (Question) getArguments().getSerializable("data");
        if (questionData != null) {
            String condition = questionData.getCondition();
            if (condition != null && condition.length() > 0) {
                // The condition splits into three parts, which are checked together with the
                // "surveyID" argument against stored answers.
                String[] cond = CustomMethods.parseNotificationLine(condition);
                if (!mPoYDatabaseRepository.checkSurveyAnswer(cond[0], cond[1], cond[2], (String) getArguments().get("surveyID"))) {
                    content.setVisibility(View.GONE);
                }
            }
        }

        questionTitleTextView.setText(questionData.getQuestionTitle());
        isRequired = questionData.isRequired();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });


    }

    /**
     * A hidden question returns true and saves nothing. Any rating above 0 is saved and returns
     * true. A rating of 0 returns true only when the question is optional, so a required question
     * left at 0 returns false.
     */
    public boolean checkIfValid() {

        if(content.getVisibility() == View.GONE)
            return true;
        else if (ratingBar.getRating() > 0) {
            saveValues();
            return true;
        } else {
            return !isRequired;
        }
    }

    private void saveValues() {
        // The question is first marked through updateSurveyQuestion, then the answer is saved
        // under the "rating" type.
        mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
        // The float rating is stored as text by string concatenation, so 3 stars is saved as
        // "3.0".
        mPoYDatabaseRepository.saveSurveyAnswers("rating",(String) getArguments().get("surveyID"), questionData.getName(), ratingBar.getRating()+"");

    }


}
