/*
 * Shows a multi-select question as a column of checkboxes built from the question's choices, plus
 * an optional Other box tied to a text field, and records the ticked answers. onCreateView binds
 * the views and the repository. onActivityCreated then reads the serialized question, may hide the
 * content when its condition fails, and builds the boxes. The checkbox listeners and the Other
 * text watcher keep the shared isValid flag current. checkIfValid reads that flag and saves the
 * answers through saveValues when it is true.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.surveylib.models.Question.MultipleChoice;
import com.ralbetra.util.CustomMethods;

import java.util.List;

public class FragmentContentCheckboxes extends Fragment{
	
	private Activity mContext;
	private TextView questionTitleTextView;
	private LinearLayout linearLayout_checkboxes;
	
	public List<MultipleChoice> questionChoices;
	
	private EditText otherEditText;
	/**
	 * cbOther is created in onCreateView even when the question has no Other option, so the
	 * listeners and saveValues can test it without a null check; it joins the layout only when
	 * isHasOther is true.
	 */
	private CheckBox cbOther;
	
	private Question questionData;
	/**
	 * Starts false and changes only in the listeners, so a required question nobody has touched
	 * fails checkIfValid and saves nothing.
	 */
	private boolean isValid;
	private PoYDatabaseRepository mPoYDatabaseRepository;
	private boolean isRequired = false;
	private ScrollView content;
	
	/**
	 * Records the question under the survey ID, then walks the checkbox container and makes one
	 * "checkbox" saveSurveyAnswers call per ticked box, so ticking two choices and Other makes
	 * three calls.
	 */
	private void saveValues(){
		mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
		
		ViewGroup table = linearLayout_checkboxes;
		final int count = table.getChildCount();
        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
        	View view = table.getChildAt(rowIndex);
			// Children that are not checkboxes are skipped.
			if(view instanceof CheckBox){
				CheckBox v = (CheckBox) view;
				// Each tag holds the choice value. The Other box stores the typed text instead.
				if(v.isChecked()){
					//set save answers
					if(view != cbOther)
						mPoYDatabaseRepository.saveSurveyAnswers("checkbox", (String) getArguments().get("surveyID"), questionData.getName(), view.getTag().toString());
					else
						mPoYDatabaseRepository.saveSurveyAnswers("checkbox", (String) getArguments().get("surveyID"), questionData.getName(), otherEditText.getText().toString());
				}
			}
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_content_checkboxes, container, false);
		
		mContext = getActivity();
		mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
		questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
		content = (ScrollView) root.findViewById(R.id.content);
		otherEditText = (EditText) root.findViewById(R.id.editText_other);
		cbOther = new CheckBox(mContext);
		linearLayout_checkboxes = (LinearLayout) root.findViewById(R.id.linearLayout_checkboxes);
		
		return root;
	}
	
	/**
	 * Saves whenever isValid is true, even for hidden or optional questions, and only then decides
	 * the result: hidden content and optional questions always pass, while a required visible one
	 * passes only when isValid is true.
	 */
	public boolean checkIfValid(){
		if(isValid){
			saveValues();
		}
		
		if(content.getVisibility() == View.GONE)
			return true;
		
		if(!isRequired){
			return true;
		}
		return isValid;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The question arrives serialized in the arguments under "data", and the survey ID under
		// "surveyID".
		questionData = (Question) getArguments().getSerializable("data");
		
		if(questionData != null){
			String condition = questionData.getCondition();
			if(condition != null && condition.length() > 0){
				// The parsed condition supplies the first three arguments to checkSurveyAnswer;
				// when that check returns false the whole content is hidden, which makes
				// checkIfValid pass without any input.
				String[] results = CustomMethods.parseNotificationLine(condition);
				if(!mPoYDatabaseRepository.checkSurveyAnswer(results[0], results[1], results[2], (String) getArguments().get("surveyID"))){
					content.setVisibility(View.GONE);
				}
			}
		}
		
        String questionTitle = (questionData != null) ? questionData.getQuestionTitle() : "";
		questionTitleTextView.setText(questionTitle);
		questionChoices = questionData.getChoices();
		isRequired = questionData.isRequired();
		
		if(questionChoices != null){
			for (MultipleChoice multipleChoice : questionChoices){
				CheckBox checkBox = new CheckBox(mContext);
				// Choice text may carry HTML markup, which is rendered as styled text in the box
				// label.
				checkBox.setText(Html.fromHtml(multipleChoice.getText()));
				checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				checkBox.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				checkBox.setTag(multipleChoice.getValue());
				linearLayout_checkboxes.addView(checkBox);
				// Each choice box recounts every box in the container, Other included, so isValid
				// reflects the whole set rather than only the box that changed.
				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean hasCheckedOne = false;
						ViewGroup table = linearLayout_checkboxes;
						final int count = table.getChildCount();
				        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
				        	View view = table.getChildAt(rowIndex);
							if(view instanceof CheckBox){
								CheckBox v = (CheckBox) view;
								if(v.isChecked()){
									hasCheckedOne = true;
								}
							}
				        }
						if(hasCheckedOne){
							isValid = true;
						}else{
							isValid = false;
						}
						
						// A ticked Other with an empty field overrides every other tick; when the
						// question has no Other, cbOther is never ticked and this test never
						// fires.
						if(cbOther.isChecked() && otherEditText.getText().toString().length() <= 0){
							isValid = false;
						}
					}
				});
			}
		}
		
		if(questionData.isHasOther()){
			cbOther.setText(getActivity().getResources().getString(R.string.survey_other));
			cbOther.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			cbOther.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			cbOther.setTag("Other");
			linearLayout_checkboxes.addView(cbOther);
			otherEditText.setVisibility(View.VISIBLE);
			cbOther.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					boolean hasCheckedOne = false;
					ViewGroup table = linearLayout_checkboxes;
					final int count = table.getChildCount();
			        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
			        	View view = table.getChildAt(rowIndex);
						if(view instanceof CheckBox){
							CheckBox v = (CheckBox) view;
							if(v.isChecked()){
								hasCheckedOne = true;
							}
						}
			        }
					// hasCheckedOne also counts Other. With Other ticked, the field must hold
					// text. With Other unticked, the state is valid if some box is ticked.
					if(hasCheckedOne && isChecked && otherEditText.getText().toString().length() > 0){
						isValid = true;
					}else if(hasCheckedOne && !isChecked){
						isValid = true;
					}else{
						isValid = false;
					}
				}
			});
			otherEditText.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				// Typing ticks Other and clearing unticks it. Example: with Other unticked, typing
				// "a" first sets isValid false because Other is still unticked, then
				// setChecked(true) fires the Other listener, which sees a ticked box, Other ticked
				// and text present, and sets isValid true.
				public void afterTextChanged(Editable s) {
					if(cbOther.isChecked() && s.length() > 0){
						isValid = true;
					}else{
						isValid = false;
					}
					
					// Clearing the field sets isValid false above, then unticking Other lets its
					// listener set it back to true if another box is still ticked.
					if(s.length() > 0){
						cbOther.setChecked(true);
					}else{
						cbOther.setChecked(false);
					}
				}
			});
		}
		
		//hide keyboard
		getActivity( ).getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		((InputMethodManager) getActivity().getSystemService(FragmentActivity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
