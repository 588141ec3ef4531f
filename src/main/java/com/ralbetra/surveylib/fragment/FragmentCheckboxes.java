/*
 * Shows one survey question answered by ticking any number of boxes, plus an optional Other box
 * paired with a free-text field. onCreateView runs first, binding the views, the repository and
 * the Next click handlers. onActivityCreated then reads the Question from the data argument and
 * may skip it through SurveyActivity when its display condition fails; it also builds one CheckBox
 * per choice. The check and text listeners share isRequired, cbOther and the checkbox container to
 * decide whether the active or the inactive Next button is visible. Pressing the active one
 * records the question and each ticked answer in the repository, then asks SurveyActivity to move
 * on.
 */
package com.ralbetra.surveylib.fragment;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

import java.util.List;

public class FragmentCheckboxes extends Fragment {
    private Activity mContext;
    private Button nextButton, nextInactiveButton;
    private TextView questionTitleTextView, questionNumberTextView;
    private EditText otherEditText;
    private ProgressBar progressBar;
    private Question questionData;
    /**
     * Stays false until onActivityCreated copies the question's flag. While it is false, every
     * listener keeps the active Next button shown.
     */
    private boolean isRequired=false;
    public List<Question.MultipleChoice> questionChoices;
    /**
     * The one-based position shown to the user: the surveyNumber argument plus one.
     */
    private int surveyNum;
    private PoYDatabaseRepository mPoYDatabaseRepository;
    private LinearLayout linearLayout_checkboxes;
    /**
     * Created in code rather than found in the layout, and added to the container only when the
     * question has an Other option. The listeners and the Next handler compare against this
     * instance to tell it apart from the regular choices.
     */
    private CheckBox cbOther;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questionData =(Question) getArguments().getSerializable("data");
        if(questionData!=null){
            String condition = questionData.getCondition();
            // skip to the next question when the display condition is not met
            if(condition!=null && condition.length()>0){
                // The parsed condition is used as three parts, passed with the survey ID to
                // checkSurveyAnswer. When that returns false, SurveyActivity is asked to replace
                // this fragment, using the unchanged zero-based surveyNumber.
                String[] conditionData = CustomMethods.parseNotificationLine(condition);
                if(!mPoYDatabaseRepository.checkSurveyAnswer(conditionData[0], conditionData[1], conditionData[2],(String) getArguments().get("surveyID"))){
                    ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
                }
            }
        }
        questionTitleTextView.setText(questionData !=null ? questionData.getQuestionTitle(): "");
        // With surveyNumber 0 and 5 questions in total, this shows question 1 of 5 and the
        // progress bar sits at 1 of 5.
        questionNumberTextView.setText(getString(R.string.survey_question_number,surveyNum,SurveyActivity.questionNumberTotal));
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);
        questionChoices= questionData.getChoices();
        isRequired= questionData.isRequired();
        // Only on the last question, where the one-based number equals the total, are both buttons
        // relabelled to finish.
        if(surveyNum==SurveyActivity.questionNumberTotal) {
            nextButton.setText(getString(R.string.finish));
            nextInactiveButton.setText(getString(R.string.finish));
        }
        // For a required question, the starting visibility of the two buttons comes from the
        // layout; nothing here changes it until a box is ticked.
        if (!isRequired) {
            nextInactiveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }

        if(questionChoices!=null) {
            for (Question.MultipleChoice item: questionChoices) {
                CheckBox cb = new CheckBox(mContext);
                // The label is rendered from HTML, while the tag keeps the choice's value, which
                // is what Next stores.
                cb.setText(Html.fromHtml(item.getText()));
                cb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                cb.setLayoutParams(params);
                cb.setTag(item.getValue());
                linearLayout_checkboxes.addView(cb);
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                        // The scan covers every CheckBox in the container, including the Other box
                        // once it has been added.
                        boolean isOneSelected=false;

                        for(int i =0;i<linearLayout_checkboxes.getChildCount();i++) {
                            View v = linearLayout_checkboxes.getChildAt(i);
                            if (v instanceof CheckBox) {
                                if(((CheckBox)v).isChecked()){
                                    isOneSelected = true;
                                }
                            }
                        }

                        // For a required question, the active button shows once any box is ticked,
                        // but the Other check below overrides that. With choice A and Other ticked
                        // and the text field empty, the inactive button is shown.
                        if (!isRequired) {
                            nextInactiveButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                            return;
                        }else if(isOneSelected){
                            nextInactiveButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        }else{
                            nextInactiveButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.GONE);
                        }
                        if(cbOther.isChecked() && otherEditText.getText().toString().length()<=0) {
                            nextInactiveButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }
        if(questionData.isHasOther()) {
            cbOther.setText(getActivity().getResources().getString(R.string.survey_other));
            cbOther.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            cbOther.setLayoutParams(params);
            // This tag marks the Other box. On Next its typed text is stored instead of the tag.
            cbOther.setTag("Other");
            linearLayout_checkboxes.addView(cbOther);
            otherEditText.setVisibility(View.VISIBLE);
            cbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isOtherChecked) {
                    // Because cbOther sits in the container, ticking it alone already makes
                    // isOneChecked true, so the outcome turns on the text field.
                    boolean isOneChecked=false;
                    for(int i =0;i<linearLayout_checkboxes.getChildCount();i++){
                        View v = linearLayout_checkboxes.getChildAt(i);
                        if( v instanceof CheckBox) {
                            if(((CheckBox)v).isChecked()){
                                isOneChecked = true;
                            }
                        }
                    }
                    if (!isRequired) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    }else if(isOneChecked && isOtherChecked && otherEditText.getText().toString().length()>0) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        } else if( isOneChecked && !isOtherChecked) {
                            nextInactiveButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        } else{
                            nextInactiveButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.GONE);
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
                    // Optional questions return here, so for them typing does not tick the Other
                    // box.
                    if (!isRequired) {
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        return;
                    }else if(cbOther.isChecked() && s.length()>0){
                        nextInactiveButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    }else {
                        nextInactiveButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    }
                    // For required questions the text and the box stay paired: any text ticks
                    // Other, and clearing the field unticks it.
                    if (s.length() > 0) {
                        cbOther.setChecked(true);
                    } else {
                        cbOther.setChecked(false);
                    }

                }
            });

        }
        // Keeps the keyboard closed when the question appears, both through the window mode and by
        // hiding any input already open. getView is set by now because onCreateView returned the
        // inflated view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(),0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_checkboxes, container, false);
        mContext = getActivity();
        mPoYDatabaseRepository=new PoYDatabaseRepository(getActivity());
        nextButton = view.findViewById(R.id.next_button);
        nextInactiveButton = view.findViewById(R.id.next_button_inactive);
        questionTitleTextView = view.findViewById(R.id.textview_q_title);
        questionNumberTextView = view.findViewById(R.id.textview_q_number);
        progressBar = view.findViewById(R.id.progress_bar);
        otherEditText = view.findViewById(R.id.editText_other);
        cbOther = new CheckBox(mContext);
        linearLayout_checkboxes = view.findViewById(R.id.linearLayout_checkboxes);
        // The argument is stored as a String, so it is parsed; its zero-based value plus one gives
        // the displayed number.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber"))  + 1;
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is recorded before any answers, so it is recorded even when an
                // optional question is left with no box ticked.
                mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"),questionData.getName());
                for(int i =0;i<linearLayout_checkboxes.getChildCount();i++){
                    View childView = linearLayout_checkboxes.getChildAt(i);
                    if( childView instanceof CheckBox ) {
                        if(((CheckBox)childView).isChecked()){
                            // Regular boxes store their tag value. The Other box stores the typed
                            // text instead of its own tag.
                            if( childView != cbOther) {
                                mPoYDatabaseRepository.saveSurveyAnswers("checkbox", (String) getArguments().get("surveyID"), questionData.getName(), childView.getTag().toString());
                            }else{
                                mPoYDatabaseRepository.saveSurveyAnswers("checkbox", (String) getArguments().get("surveyID"), questionData.getName(), otherEditText.getText().toString());

                            }

                        }
                    }
                }
                ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
            }
        });
        // The inactive button stays clickable only to explain, through a centered toast, that
        // nothing acceptable is selected.
        nextInactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomMethods.showCenteredToast(getActivity(),getActivity().getResources().getString(R.string.survey_nothing_selected_message));
            }
        });

        return view;
    }
}
