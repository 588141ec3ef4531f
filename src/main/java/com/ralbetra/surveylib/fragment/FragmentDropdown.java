/*
 * Shows one dropdown question as its own page. The question arrives serialized in the arguments,
 * its choices fill a Spinner behind a placeholder entry, and the next button saves the selected
 * position through PoYDatabaseRepository before asking SurveyActivity to move on. A question may
 * carry a condition that is checked against stored answers; when that check fails, the page asks
 * to move on at once. For required questions, an inactive button stands in for next until a real
 * choice is picked, and tapping it shows a hint toast.
 */
package com.ralbetra.surveylib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown fragment for dropdown spinner questions
 */
public class FragmentDropdown extends Fragment {

    private TextView questionNumberTextView;
    private Button nextButton;
    private Button nextInactiveButton;
    private FragmentActivity mContext;
    private TextView questionTitleTextView;
    private Question questionData;
    private int surveyNum;
    private boolean isRequired = false;
    private ProgressBar progressBar;
    private Spinner spinner;
    /**
     * Created in onCreateView, which runs before onActivityCreated, where the condition check
     * first uses it.
     */
    private PoYDatabaseRepository mPoYDatabaseRepository;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the window to keep the soft keyboard hidden and dismisses any keyboard now shown
        // for this view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        mContext = getActivity();
        questionData = (Question) getArguments().getSerializable("data");

        if (questionData != null) {
            String conditionQuestion = questionData.getCondition();
            if (conditionQuestion != null && conditionQuestion.length() > 0) {
                // The shared helper splits the condition, and its first three parts plus the
                // survey id go to the answer check. When the check fails, replaceFragment gets the
                // zero-based survey number, the same call the next button makes, and no answer is
                // saved.
                String[] conditionQuestionSplit = CustomMethods.parseNotificationLine(conditionQuestion);
                //check if condition is met
                if (!mPoYDatabaseRepository.checkSurveyAnswer(conditionQuestionSplit[0], conditionQuestionSplit[1], conditionQuestionSplit[2], (String) getArguments().get("surveyID"))) {
                    //skip question
                    ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
                }
            }
        }

        questionTitleTextView.setText(questionData.getQuestionTitle());
        questionNumberTextView.setText(getString(R.string.survey_question_number, surveyNum, SurveyActivity.questionNumberTotal));
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);
        // When this is false, the active next button is shown straight away and stays shown
        // whatever is selected.
        isRequired = questionData.isRequired();
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            nextButton.setText(getString(R.string.finish));
            nextInactiveButton.setText(getString(R.string.finish));
        }
        //nextButton visibility
        if (!isRequired) {
            nextInactiveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }
        //add the spinner options
        List<Question.MultipleChoice> questionMultipleChoices = questionData.getChoices();
        List<String> spinnerArray = new ArrayList<>();
        // Position 0 is this placeholder, so choice i sits at position i+1. The saved answer is
        // that position, so the placeholder saves "0" and the first real choice saves "1".
        spinnerArray.add("Choose an option");
        // A question with no choices still gets a spinner holding just the placeholder.
        if (questionMultipleChoices != null) {
            for (Question.MultipleChoice multipleChoice : questionMultipleChoices) {
                spinnerArray.add(multipleChoice.getText());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                //change nextButtons
                if (!isRequired) {
                    nextInactiveButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    // For a required question, only a position above 0 shows the active button;
                    // going back to the placeholder brings the inactive one back.
                    if (position > 0) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else {
                        nextInactiveButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_dropdown, container, false);
        // A new repository is made each time the view is created and is shared by the condition
        // check and the save.
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
        nextButton = (Button) rootView.findViewById(R.id.next_button);
        nextInactiveButton = (Button) rootView.findViewById(R.id.next_button_inactive);
        questionTitleTextView = (TextView) rootView.findViewById(R.id.textview_q_title);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        questionNumberTextView = (TextView) rootView.findViewById(R.id.textview_q_number);
        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        // The zero-based surveyNumber plus one is the number shown, e.g. "4" shows as question 5.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open the next question
                //save the answers to the database
                //first delete any previous answers if the user went back.
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
                // Stores the selected position as a string under the question's name for this
                // survey id, e.g. "2" for the second real choice.
                mPoYDatabaseRepository.saveSurveyAnswers("dropdown", (String) getArguments().get("surveyID"), questionData.getName(), spinner.getSelectedItemPosition() + "");

                //change the fragment
                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
            }
        });

        nextInactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Help the user understand the question is mandatory
                CustomMethods.showCenteredToast(getActivity(), getActivity().getResources().getString(R.string.survey_nothing_selected_message));
            }
        });
        return rootView;
    }
}
