/*
 * Shows one single-choice survey question as radio buttons built at runtime from the question's
 * choices, with an optional "Other" button tied to a free-text field. onCreateView inflates the
 * layout, reads the question index and wires the two next buttons. onActivityCreated then loads
 * the serialized Question, may hand control back to SurveyActivity when the condition check fails,
 * fills in title and progress, and adds the buttons. Checked-state and text listeners swap between
 * the active next button and an inactive one that only toasts. The active button records the
 * question, saves the chosen answer, and passes the zero-based index to SurveyActivity.
 */
package com.ralbetra.surveylib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class FragmentRadioboxes extends Fragment {
    /**
     * One-based position shown to the user: the zero-based "surveyNumber" argument plus one.
     */
    private int surveyNum;
    private TextView questionTitleTextView;
    private TextView questionNumberTextView;
    private EditText otherEditText;
    private ProgressBar progressBar;
    private Button nextButton;
    /**
     * Shown instead of nextButton while a required question has no acceptable answer; tapping it
     * saves nothing.
     */
    private Button nextInactiveButton;
    private FragmentActivity mContext;
    private PoYDatabaseRepository mPoYDatabaseRepository;
    private Question questionData;

    /**
     * Each listed-choice button in display order; the "Other" button is kept apart in rbOther.
     */
    private final ArrayList<RadioButton> allRb = new ArrayList<>();
    /**
     * Created for every question so the click handler can compare children against it, but added
     * to radioGroup only when the question has an "Other" option.
     */
    private RadioButton rbOther;
    private RadioGroup radioGroup;
    /**
     * Copied from the question in onActivityCreated; every listener reads it to decide whether an
     * answer is needed before the active button appears.
     */
    private boolean isRequired = false;

    public FragmentRadioboxes() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_radioboxes, container, false);
        mContext = getActivity();
        // One repository serves both the condition check and the saving of the question and its
        // answer.
        mPoYDatabaseRepository = new PoYDatabaseRepository(mContext);

        nextButton = (Button) root.findViewById(R.id.next_button);
        nextInactiveButton = (Button) root.findViewById(R.id.next_button_inactive);
        questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
        questionNumberTextView = (TextView) root.findViewById(R.id.textview_q_number);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        otherEditText = (EditText) root.findViewById(R.id.editText_other);
        rbOther = new RadioButton(mContext);
        radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);

        // "surveyNumber" arrives as a zero-based string, so "0" becomes 1 here and is shown as
        // question 1 of the total.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs even when no button is checked; in that case the loop below saves no
                // answer, but the question is still recorded and the survey moves on.
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"),
                        questionData.getName());

                RadioGroup radioGroup = FragmentRadioboxes.this.radioGroup;
                // Only RadioButton children count, and RadioGroup keeps at most one of them
                // checked, so each click saves at most one answer.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    View child = radioGroup.getChildAt(i);
                    if (child instanceof RadioButton) {
                        // get selected radio button from radioGroup

                        if (((RadioButton) child).isChecked()) {

                            // For the "Other" button the typed text is stored in place of a
                            // choice value.
                            if (child != rbOther) {
                                // A listed choice is stored by its tag, which holds the choice
                                // value rather than the displayed text.
                                mPoYDatabaseRepository.saveSurveyAnswers("radiogroup",
                                        (String) getArguments().get("surveyID"), questionData.getName(),
                                        child.getTag().toString());
                            } else {
                                mPoYDatabaseRepository.saveSurveyAnswers("radiogroup",
                                        (String) getArguments().get("surveyID"), questionData.getName(),
                                        otherEditText.getText().toString());
                            }
                        }
                    }
                }


                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));

            }
        });

        nextInactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only while the inactive button is visible; the fragment stays and
                // nothing is stored.
                CustomMethods.showCenteredToast(getActivity(), getActivity().getResources().getString(R.string.survey_nothing_selected_message));
            }
        });


        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, both as the window default and for any keyboard
        // already open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);


        // The question arrives serialized under "data"; everything filled in below reads from it.
        questionData = (Question) getArguments().getSerializable("data");

        if (questionData != null) { /*Avoiding null pointer error*/

            String condition = questionData.getCondition();
            if (condition != null && condition.length() > 0) {
                // Move on to the next question when the condition is not met
                String[] conditionParts = CustomMethods.parseNotificationLine(condition);
                // An empty branch means the condition holds and the question is shown as usual.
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
        // With a total of 5 and surveyNum 5, the bar is full and both buttons switch to the finish
        // text.
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);

        isRequired = questionData.isRequired();
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            nextButton.setText(getString(R.string.finish));
            nextInactiveButton.setText(getString(R.string.finish));
        }

        // An optional question gets the active button at once, before any choice is made.
        if (!isRequired) {
            nextInactiveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }

        List<Question.MultipleChoice> choices = questionData.getChoices();

        if (choices != null) {
            for (Question.MultipleChoice choice : choices) {
                RadioButton rb = new RadioButton(mContext);
                // Choice text may carry HTML markup, which is rendered instead of shown raw.
                rb.setText(Html.fromHtml(choice.getText()));
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rb.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The tag carries the value that the next button's click handler stores.
                rb.setTag(choice.getValue());

                radioGroup.addView(rb);

                allRb.add(rb);

                rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // For optional questions any change, including an uncheck, leaves the
                        // active button showing.
                        if (!isRequired) {
                            nextInactiveButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                            return;
                        }

                        // Unchecking a listed choice changes nothing here; the listener of the
                        // button that becomes checked sets the state.
                        if (isChecked) {
                            nextInactiveButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        if (questionData.isHasOther()) {
            rbOther.setText(getActivity().getResources().getString(R.string.survey_other));
            rbOther.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rbOther.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // This tag is never saved; for "Other" the click handler stores the typed text
            // instead.
            rbOther.setTag("Other");
            radioGroup.addView(rbOther);
            otherEditText.setVisibility(View.VISIBLE);
            isRequired = questionData.isRequired();

            rbOther.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (!isRequired) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        return;
                    }

                    // For a required question, choosing "Other" with an empty field shows the
                    // inactive button, so a tap only toasts; with text already typed, the active
                    // one appears.
                    if (isChecked && otherEditText.getText().toString().length() > 0) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (isChecked && otherEditText.getText().toString().length() == 0) {
                        nextInactiveButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    }


                }
            });

            otherEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (!isRequired) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Each edit re-checks the rule while "Other" is checked: an empty field shows
                    // the inactive button. A checked listed choice keeps the active one.
                    if (rbOther.isChecked() && s.length() > 0) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (rbOther.isChecked()) {
                        nextInactiveButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    }

                    // Typing selects "Other". This runs after the visibility check above, so on
                    // the first keystroke rbOther's listener sets the buttons, and it unlocks
                    // them, since the text is already non-empty.
                    if (s.length() > 0) {
                        // Only non-empty text checks "Other"; deleting the text never unchecks it.
                        rbOther.setChecked(true);
                    }

                }
            });
        }

    }
}
