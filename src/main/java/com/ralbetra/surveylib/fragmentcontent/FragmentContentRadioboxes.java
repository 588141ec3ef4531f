/*
 * Shows one single-choice survey question from the Question in the "data" argument and writes the
 * chosen answer to PoYDatabaseRepository. onCreateView finds the views and reads the arguments.
 * onActivityCreated then hides the keyboard and hides the content when the question's visibility
 * condition fails. It adds one RadioButton per choice, plus an optional Other button tied to a
 * text field. Check listeners and a text watcher keep isValid current, and the host calls
 * checkIfValid, which saves the checked answer when valid and returns whether the page may be
 * left.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

import java.util.ArrayList;
import java.util.List;

public class FragmentContentRadioboxes extends Fragment {

    private FragmentActivity mContext;
    private RadioGroup radioGroup;
    private PoYDatabaseRepository mPoYDatabaseRepository;
    private TextView questionTitleTextView;
    private EditText otherEditText;
    private Question questionData;

    private ScrollView content;
    private boolean isRequired = false;
    /**
     * Set true when a listed choice is checked; while Other is checked it follows whether the
     * Other text is empty.
     */
    private boolean isValid;
    /**
     * Holds each listed choice button, never rbOther.
     */
    private final ArrayList<RadioButton> allRb = new ArrayList<>();
    /**
     * Created in onCreateView even when the question has no Other option; it joins the group only
     * when isHasOther is true.
     */
    private RadioButton rbOther;
    private int surveyNum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_content_radioboxes, container, false);


        mContext = getActivity();
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
        content = rootview.findViewById(R.id.content);
        questionTitleTextView = (TextView) rootview.findViewById(R.id.textview_q_title);
        otherEditText = rootview.findViewById(R.id.editText_other);
        rbOther = new RadioButton(mContext);
        radioGroup = rootview.findViewById(R.id.radioGroup);

        // The "surveyNumber" argument must be a String holding an integer; a non-String value
        // throws ClassCastException and non-numeric text throws NumberFormatException. The stored
        // value is one higher, so "0" gives 1.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) +1;

        return rootview;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is forced hidden on entry, so the Other field does not open it before the
        // user taps it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        questionData = (Question) getArguments().getSerializable("data");
        if (questionData != null) {
            String condition = questionData.getCondition();
            if (condition != null && condition.length() > 0) {
                // The condition is split by CustomMethods.parseNotificationLine into three parts,
                // which go to checkSurveyAnswer along with the "surveyID" argument.
                String[] cond = CustomMethods.parseNotificationLine(condition);
                if (!mPoYDatabaseRepository.checkSurveyAnswer(cond[0], cond[1], cond[2], (String) getArguments().get("surveyID"))) {
                    // A hidden question makes checkIfValid return true whatever was chosen.
                    content.setVisibility(View.GONE);
                }
            }
        }


        questionTitleTextView.setText(questionData.getQuestionTitle());

        isRequired = questionData.isRequired();

        List<Question.MultipleChoice> choiceList = questionData.getChoices();
        // Each choice becomes a RadioButton inside the RadioGroup, so only one of them can be
        // checked at a time.
        if (choiceList != null) {
            for (Question.MultipleChoice answer : choiceList
            ) {
                RadioButton rb = new RadioButton(mContext);
                // Choice text goes through Html.fromHtml, so markup in it is rendered rather than
                // shown literally.
                rb.setText(Html.fromHtml(answer.getText()));
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rb.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // The tag holds the choice's value, and saveValues stores that value, not the
                // visible text.
                rb.setTag(answer.getValue());
                radioGroup.addView(rb);
                allRb.add(rb);
                // Checking a listed choice makes the page valid; unchecking it leaves isValid as
                // it is.
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            isValid = true;
                        }
                    }
                });
            }

        }


        if (questionData.isHasOther()) {
            rbOther.setText(getActivity().getResources().getString(R.string.survey_other));
            rbOther.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rbOther.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // saveValues stores the typed text for this button instead of the tag.
            rbOther.setTag("Other");
            radioGroup.addView(rbOther);
            // The free-text field appears only when the question allows an Other answer.
            otherEditText.setVisibility(View.VISIBLE);


            rbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Checking Other counts as an answer only if text has already been typed, for
                    // example "abc" gives valid and an empty field gives invalid.
                    if (isChecked && otherEditText.getText().toString().length() > 0) {
                        isValid = true;
                    } else if (isChecked && otherEditText.getText().toString().length() == 0) {
                        isValid = false;
                    }
                }
            });
            otherEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // While Other is checked, every edit recomputes validity: valid only while the
                    // text is non-empty. A checked listed choice stays valid. Typing any text also
                    // checks Other, so the user does not have to select it first.
                    if (rbOther.isChecked() && s.length() > 0) {
                        isValid = true;
                    } else if (rbOther.isChecked()) {
                        isValid = false;
                    }
                    if (s.length() > 0)
                        rbOther.setChecked(true);

                }
            });
        }

    }



    /**
     * Calls updateSurveyQuestion for this survey and question, then scans every child of the group
     * and saves the checked button as a "radiogroup" answer. A listed choice saves its tag value,
     * and Other saves the typed text instead.
     */
    private void saveValues() {

        mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
        int count = radioGroup.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    if(child != rbOther)
                        mPoYDatabaseRepository.saveSurveyAnswers("radiogroup", (String) getArguments().get("surveyID"), questionData.getName(), child.getTag().toString());
                    else
                        mPoYDatabaseRepository.saveSurveyAnswers("radiogroup", (String) getArguments().get("surveyID"), questionData.getName(), otherEditText.getText().toString());
                }
            }
        }
    }

    /**
     * Saves first when valid, then passes a hidden question. Otherwise the result is true when the
     * question is optional or answered. For example, a required question with nothing checked
     * returns false and saves nothing, while an optional one returns true.
     */
    public boolean checkIfValid() {
        if (isValid) {
            saveValues();
        }
        if(content.getVisibility() == View.GONE)
            return true;
        return (!isRequired) || isValid;
    }
}
