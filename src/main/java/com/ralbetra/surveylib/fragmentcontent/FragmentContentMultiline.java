/*
 * Shows a free-text question in a multi-line field and saves the typed text. onCreateView binds
 * the views and reads the survey number. onActivityCreated applies the display condition, attaches
 * a watcher that sets isValid while the field is non-empty, and renders the title from HTML.
 * checkIfValid saves through saveValues when isValid is true.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

public class FragmentContentMultiline extends Fragment{
	
	private FragmentActivity mContext;
	private TextView questionTitleTextView;
	private EditText answerEditText;
	
	public Question questionData;
	private boolean isValid;
	private PoYDatabaseRepository mPoYDatabaseRepository;
	private int surveyNum;
	private boolean isRequired = false;
	private ScrollView content;
	
	private void saveValues(){
		mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
		// Saves the whole field as one "text" answer after recording the question under the survey
		// ID.
		mPoYDatabaseRepository.saveSurveyAnswers("text", (String) getArguments().get("surveyID"), questionData.getName(), answerEditText.getText().toString());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_content_text_multiline, container, false);
		
		mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
		content = (ScrollView) root.findViewById(R.id.content);
		questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
		answerEditText = (EditText) root.findViewById(R.id.editText_answer);
		// The "surveyNumber" argument must be a numeric string or Integer.parseInt throws; "3"
		// gives 4.
		surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;
		
		return root;
	}
	
	/**
	 * Any character counts as text, a single space included, so one keystroke makes a required
	 * question pass and be saved.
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

		mContext = getActivity();
		questionData = (Question) getArguments().getSerializable("data");
		
		if(questionData != null){
			String condition = questionData.getCondition();
			if(condition != null && condition.length() > 0){
				String[] results = CustomMethods.parseNotificationLine(condition);
				if(!mPoYDatabaseRepository.checkSurveyAnswer(results[0], results[1], results[2], (String) getArguments().get("surveyID"))){
					// A false answer check hides the content, so checkIfValid passes this question
					// with an empty field.
					content.setVisibility(View.GONE);
				}
			}
		}
		
		//listeners
		answerEditText.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			// Runs after every edit, so isValid follows the current length: typing "a" sets it
			// true and deleting back to empty sets it false.
			public void afterTextChanged(Editable s) {
				if(s.length() > 0){
					isValid = true;
				}else{
					isValid = false;
				}
			}
		});
		
		// The title may carry HTML markup, rendered as styled text.
		questionTitleTextView.setText(Html.fromHtml(questionData.getQuestionTitle()));
		isRequired = questionData.isRequired();
		// Focus moves to the answer field, while the lines below keep the soft keyboard from
		// opening with it.
		answerEditText.requestFocus();
		//hide keyboard
		InputMethodManager im=(InputMethodManager) mContext.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE); 
		// Forces the soft keyboard hidden for this window and closes any open one; getView is
		// non-null here because onCreateView has already returned the root.
		getActivity( ).getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		im.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
}
