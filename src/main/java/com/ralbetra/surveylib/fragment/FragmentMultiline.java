/*
 * Shows a free-text question in a multi-line field and saves the typed text as a "text" answer.
 * onCreateView runs first: it inflates the layout, creates the repository, binds the views,
 * computes the one-based question number and wires both next buttons. onActivityCreated then reads
 * the serialized Question, may ask SurveyActivity to move on when the display condition fails, and
 * fills in the title, counter and progress bar. A text watcher keeps the active next button
 * visible for optional questions, and for required ones only while the field is not empty.
 */
package com.ralbetra.surveylib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

public class FragmentMultiline extends Fragment
{
    // =============================================================================
    // Private fields
    // =============================================================================

    private PoYDatabaseRepository mPoYDatabaseRepository;

    /**
     * Set in onActivityCreated and cast to SurveyActivity for navigation, so this fragment has to
     * be hosted by that activity.
     */
    private FragmentActivity mContext;
    private TextView questionTitleTextView;
    private TextView questionNumberTextView;
    private EditText answerEditText;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button nextInactiveButton;

    /**
     * Set from the question in onActivityCreated after the watcher is registered. The watcher
     * reads it only on later edits, so it sees the question's value.
     */
    private boolean isRequired = false;

    // Data holder
    public Question questionData;
    /**
     * Argument surveyNumber plus one; for example, "0" makes this question 1.
     */
    private int surveyNum;

    // =============================================================================
    // Inherited methods
    // =============================================================================

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();

        // Set question data from arguments
        questionData = (Question) getArguments().getSerializable("data");

        /**
         * Check previous answer
         */

        if (questionData !=null) {
            // A non-empty condition is parsed and checked against saved answers for this survey. A
            // false result asks the activity to load the fragment at the current zero-based
            // position.
            String condition = questionData.getCondition();
            if (condition != null && condition.length() > 0) {
                String[] line = CustomMethods.parseNotificationLine(condition);
                if (!mPoYDatabaseRepository.checkSurveyAnswer(line[0], line[1], line[2], (String) getArguments().get("surveyID"))) {
                    // Load the fragment
                    ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
                }
            }
        }

        // Registered before isRequired is read, which is harmless because no text changes until
        // the user types.
        answerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isRequired) {
                    nextInactiveButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    // Only the length is tested, so a single space counts as an answer.
                    if (s.length() > 0) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        nextInactiveButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Set the title (the question)

        questionTitleTextView.setText(Html.fromHtml(questionData.getQuestionTitle()));

        // Set the question number text (e.g. 1/10)
        questionNumberTextView.setText(getString(R.string.survey_question_number, surveyNum, SurveyActivity.questionNumberTotal));

        // For example, surveyNum 2 of 8 questions sets the bar to 2 out of 8.
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);

        isRequired = questionData.isRequired();

        // If it's the last question, rename the button
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            // Runs when this is the last question, for example surveyNumber "7" with 8 questions.
            nextButton.setText(getString(R.string.finish));
            nextInactiveButton.setText(getString(R.string.finish));
        }

        // Required questions keep the layout's starting visibility until the first edit.
        if (!isRequired) {
            nextInactiveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }

        // Set the focus to answerEditText on startup
        answerEditText.requestFocus();
        // The field takes focus, but the keyboard is then hidden and the window is set to keep it
        // hidden, so it does not open on load.
        InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_multiline, container, false);

        // Created here because onActivityCreated needs it for the condition check and runs after
        // this method.
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
        // Initialize the views
        nextButton = rootView.findViewById(R.id.next_button);
        nextInactiveButton = rootView.findViewById(R.id.next_button_inactive);
        questionTitleTextView = rootView.findViewById(R.id.textview_q_title);
        questionNumberTextView = rootView.findViewById(R.id.textview_q_number);
        answerEditText = rootView.findViewById(R.id.editText_answer);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // parseInt throws NumberFormatException if surveyNumber is missing or not numeric.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Marks the question first, then saves the field's full text. The text may be
                // empty for an optional question.
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"),questionData.getName());
                mPoYDatabaseRepository.saveSurveyAnswers("text",(String) getArguments().get("surveyID"),questionData.getName(),answerEditText.getText().toString());
                // Load the fragment
                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
            }
        });
        // Shown while a required answer is empty. It only shows a toast and never saves.
        nextInactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomMethods.showCenteredToast(getActivity(), getActivity().getResources().getString(R.string.survey_nothing_selected_message));
            }
        });

        return rootView;
    }

}
