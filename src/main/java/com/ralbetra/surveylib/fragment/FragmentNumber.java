/*
 * Shows a numeric question in a single-line field limited to a decimal number keyboard, and saves
 * the typed text as a "number" answer. onCreateView runs first: it binds the views, creates the
 * repository, computes the one-based question number and wires the next button. onActivityCreated
 * reads the serialized Question for the title. The counter label and the progress bar values come
 * directly from string arguments. There is no inactive button, so an answer can always be
 * submitted, including an empty one.
 */
package com.ralbetra.surveylib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FragmentNumber extends Fragment
{

// =============================================================================
// Private fields
// =============================================================================

    // Data holder
    private Question questionData;
    /**
     * Created in onCreateView and used only by the next button to record the question and its
     * answer.
     */
    private PoYDatabaseRepository mPoYDatabaseRepository;

    private FragmentActivity mContext;
    private TextView questionTitleTextView;
    private TextView questionNumberTextView;
    private EditText answerEditText;
    private Button nextButton;
    private ProgressBar progressBar;
    /**
     * Argument surveyNumber plus one. Here it only decides whether the button says finish.
     */
    private int surveyNum;


// =============================================================================
// Inherited methods
// =============================================================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();

        // Set question data from arguments
        questionData = (Question) getArguments().getSerializable("data");

        // All three callbacks are empty, so typing does not change any button state.
        answerEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Set the title (the question)

        questionTitleTextView.setText(Html.fromHtml(questionData.getQuestionTitle()));

        // Set the question number text (e.g. 1/10)
        questionNumberTextView.setText((String) getArguments().get("QuestionNumber"));
        // ProgressBarMax and ProgressBarProgress arrive as Strings and are parsed. A missing or
        // non-numeric value throws NumberFormatException.
        progressBar.setMax(Integer.parseInt((String) getArguments().get("ProgressBarMax")));
        progressBar.setProgress(Integer.parseInt((String) getArguments().get("ProgressBarProgress")));

        // If it's the last question, rename the button
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            // For example, surveyNumber "4" with 5 questions makes this the last one.
            nextButton.setText(getString(R.string.finish));
        }

        // Set the focus to answerEditText on startup
        answerEditText.requestFocus();
        // The field has focus, but the keyboard is hidden so it does not open on load.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple, container, false);
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
        // Initialize the views
        nextButton = rootView.findViewById(R.id.next_button);
        questionTitleTextView = rootView.findViewById(R.id.textview_q_title);
        questionNumberTextView = rootView.findViewById(R.id.textview_q_number);
        progressBar = rootView.findViewById(R.id.progress_bar);
        answerEditText = rootView.findViewById(R.id.editText_answer);
        // The number class with the decimal flag allows digits and a decimal point. Without the
        // signed flag, no minus sign is offered.
        answerEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        // surveyNumber is the zero-based index as a String. The same unincremented value is later
        // handed to replaceFragment.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The text is saved exactly as typed and is never parsed, so an empty string is
                // also stored.
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
                mPoYDatabaseRepository.saveSurveyAnswers("number", (String) getArguments().get("surveyID"), questionData.getName(), answerEditText.getText().toString());
                // Load the fragment
                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
            }
        });

        return rootView;
    }
}
