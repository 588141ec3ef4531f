/*
 * Shows one free-text survey question: onCreateView inflates the layout, computes the one-based
 * number and wires the single next button, and onActivityCreated loads the serialized Question and
 * fills in title, number and progress. Unlike the choice fragments, there is no required check and
 * no condition skip, so whatever is in the field, empty text included, is saved on click. Focus
 * goes to the answer field, but the keyboard is dismissed and stays closed until the user taps.
 */
package com.ralbetra.surveylib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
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

/**
 * One free-text survey question. The next button stores the typed text as the answer and
 * advances.
 */
public class FragmentTextSimple extends Fragment {
    /**
     * One-based number for display: a zero-based "surveyNumber" of "4" gives 5.
     */
    private int surveyNum;
    private TextView questionTitleTextView;
    private TextView questionNumberTextView;
    private EditText editText_answer;
    private ProgressBar progressBar;
    private Button nextButton;
    /**
     * Set in onActivityCreated and cast to SurveyActivity on click, so a click relies on that step
     * having run.
     */
    private FragmentActivity mContext;
    /**
     * Set from the "data" argument in onActivityCreated; the click handler reads its name as the
     * key for the saved answer.
     */
    private Question questionData;
    private PoYDatabaseRepository mPoYDatabaseRepository;

    public FragmentTextSimple() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple, container, false);
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());

        nextButton = (Button) root.findViewById(R.id.next_button);
        questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
        questionNumberTextView = (TextView) root.findViewById(R.id.textview_q_number);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        editText_answer = (EditText) root.findViewById(R.id.editText_answer);


        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the question first, then saves the field's current text under the "text"
                // type, and finally hands the zero-based index to SurveyActivity.
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
                mPoYDatabaseRepository.saveSurveyAnswers("text", (String) getArguments().get("surveyID"), questionData.getName(), editText_answer.getText().toString());
                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
            }
        });

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        questionData = (Question) getArguments().getSerializable("data");

        editText_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        // The title may carry HTML markup, which is rendered instead of shown raw.
        questionTitleTextView.setText(Html.fromHtml(questionData.getQuestionTitle()));
        questionNumberTextView.setText(getString(R.string.survey_question_number,
                surveyNum, SurveyActivity.questionNumberTotal));
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);

        // When this is the last question, e.g. 5 of 5, the button shows the finish text.
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            nextButton.setText(getString(R.string.finish));
        }
        // Focus moves to the answer field, and the next lines close any open keyboard, so the
        // cursor is ready but the keyboard stays down.
        editText_answer.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
