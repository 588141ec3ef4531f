/*
 * Shows a single-choice question as a spinner whose first entry is a placeholder, and saves the
 * selected position as the answer. onCreateView binds the views and reads the survey number.
 * onActivityCreated hides the keyboard, applies the question's display condition and fills the
 * adapter. The selection listener keeps isValid current for checkIfValid, which saves through
 * saveValues when the flag is true.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.surveylib.models.Question.MultipleChoice;
import com.ralbetra.util.CustomMethods;

import java.util.ArrayList;
import java.util.List;

public class FragmentContentDropdown extends Fragment {

	private FragmentActivity mContext;
	private TextView questionTitleTextView;
	
	private Spinner spinner;
	
	private Question questionData;
	private boolean isValid;
	private PoYDatabaseRepository mPoYDatabaseRepository;
	private int surveyNum;
	private boolean isRequired = false;
	private ScrollView content;
	
	/**
	 * Stores the position, not the choice text or value; position 0 is the placeholder, so choices
	 * [A, B] map to positions 1 and 2, and picking B saves "2".
	 */
	private void saveValues(){
		mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
		mPoYDatabaseRepository.saveSurveyAnswers("dropdown", (String) getArguments().get("surveyID"), questionData.getName(), spinner.getSelectedItemPosition() + "");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_content_dropdown, container, false);
		
		mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
		content = (ScrollView) root.findViewById(R.id.content);
		questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
		spinner = (Spinner) root.findViewById(R.id.spinner);
		// The "surveyNumber" argument must be a numeric string or Integer.parseInt throws; "3"
		// gives 4.
		surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;
		
		return root;
	}
	
	/**
	 * Same order as the other question types: save when isValid is true, then pass hidden or
	 * optional questions and otherwise return isValid.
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
		//hide keyboard
		getActivity( ).getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
		((InputMethodManager) getActivity().getSystemService(FragmentActivity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
		mContext = getActivity();
		questionData = (Question) getArguments().getSerializable("data");
		
		if(questionData != null){
			String condition = questionData.getCondition();
			if(condition != null && condition.length() > 0){
				String[] results = CustomMethods.parseNotificationLine(condition);
				// A false answer check hides the content, so checkIfValid passes this question
				// without a selection.
				if(!mPoYDatabaseRepository.checkSurveyAnswer(results[0], results[1], results[2], (String) getArguments().get("surveyID"))){
					content.setVisibility(View.GONE);
				}
			}
		}
		
		questionTitleTextView.setText(questionData.getQuestionTitle());
		isRequired = questionData.isRequired();
		
		List<MultipleChoice> choices = questionData.getChoices();
		ArrayList<String> spinnerArray = new ArrayList<String>();
		// The placeholder at index 0 shifts every choice up by one, which is why the listener
		// counts only positions above 0 as an answer.
		spinnerArray.add("Choose an option");
		if(choices != null){
			for (MultipleChoice multipleChoice : choices){
				spinnerArray.add(multipleChoice.getText());
			}
		}
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		
		//listeners
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position > 0){
					isValid = true;
				}else{
					isValid = false;
				}
			}

			// Leaves isValid as it was.
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
}
