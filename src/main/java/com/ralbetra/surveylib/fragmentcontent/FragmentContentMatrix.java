/*
 * Shows a grid question: a header row of column labels, then one row per question row with a radio
 * button under each column, and saves the chosen cell of each row. onCreateView binds the table,
 * and onActivityCreated applies the display condition and builds the grid. Each radio's listener
 * keeps one choice per row and sets isValid only once every row has a choice. checkIfValid saves
 * through saveValues when isValid is true.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.surveylib.models.Question.MultipleChoice;
import com.ralbetra.util.CustomMethods;

import java.util.List;

public class FragmentContentMatrix extends Fragment {

	private FragmentActivity mContext;
	private TextView questionTitleTextView;
	private TableLayout table;
	
	private Question questionData;
	private boolean isValid;
	private PoYDatabaseRepository mPoYDatabaseRepository;
	private int surveyNum;
	private boolean isRequired = false;
	private ScrollView content;
	
	private void saveValues(){
		mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"), questionData.getName());
		
		ViewGroup main_table = table;
		final int main_count = main_table.getChildCount();
        for (int main_rowIndex = 0; main_rowIndex < main_count; main_rowIndex++) {
        	ViewGroup subtable = (ViewGroup) main_table.getChildAt(main_rowIndex);
        	
        	final int count = subtable.getChildCount();
	        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
	        	View view = subtable.getChildAt(rowIndex);
				
	        	// Header cells are plain TextViews and label cells hold a TextView as child 0, so
	        	// only radio cells reach the save call, which stores the tag of each checked
	        	// radio.
	        	if(view instanceof RelativeLayout){
	        		View v = ((RelativeLayout) view).getChildAt(0);
	        		if(v instanceof RadioButton){
	        			if(((RadioButton) v).isChecked()){
	        				mPoYDatabaseRepository.saveSurveyAnswers("matrix", (String) getArguments().get("surveyID"), questionData.getName(), v.getTag().toString());
	        			}
	        		}
	        	}
	        	
	        }
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_content_matrix, container, false);
		
		mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
		content = (ScrollView) root.findViewById(R.id.content);
		questionTitleTextView = (TextView) root.findViewById(R.id.textview_q_title);
		table = (TableLayout) root.findViewById(R.id.table_main);
		// The "surveyNumber" argument must be a numeric string or Integer.parseInt throws; "3"
		// gives 4.
		surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;
		
		return root;
	}
	
	/**
	 * Saves when isValid is true, then passes hidden or optional questions and otherwise returns
	 * isValid.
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
				if(!mPoYDatabaseRepository.checkSurveyAnswer(results[0], results[1], results[2], (String) getArguments().get("surveyID"))){
					content.setVisibility(View.GONE);
				}
			}
		}
		
		questionTitleTextView.setText(questionData.getQuestionTitle());
		isRequired = questionData.isRequired();
		
		List<MultipleChoice> columns = questionData.getColumns();
		List<MultipleChoice> rows = questionData.getRows();
		
		// The header row starts with an empty cell so the column labels line up over the radio
		// columns rather than the row-label column.
		TableRow row = new TableRow(mContext);
		
		TextView t_blank = new TextView(mContext);
		t_blank.setText("");
		row.addView(t_blank);
		
		// With no columns nothing is added, not even the header, and isValid stays false.
		if(columns != null){
			for (MultipleChoice choice : columns){
				TextView t = new TextView(mContext);
				t.setText(choice.getText());
				t.setGravity(Gravity.CENTER);
				t.setPadding(0, 0, 0, 20);
				t.setWidth(0);
				
				row.addView(t);
			}
			
			table.addView(row);
			
			for (MultipleChoice multipleChoice : rows){
				RelativeLayout labelCell = new RelativeLayout(mContext);
				TableRow tableRow = new TableRow(mContext);
				
				TextView t = new TextView(mContext);
				t.setText(multipleChoice.getText());
				t.setPadding(0, 10, 0, 0);
				labelCell.addView(t);
				
				tableRow.addView(labelCell);
				
				for (MultipleChoice choice : columns){
					// Each radio sits in its own RelativeLayout cell, so no RadioGroup links a
					// row's buttons; the listener keeps them exclusive by hand.
					RelativeLayout radioCell = new RelativeLayout(mContext);
					radioCell.setGravity(Gravity.CENTER);
					RadioButton radioButton = new RadioButton(mContext);
					radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					// The tag pairs the row value and the column value, so row "q1" and column "3"
					// give "q1:3", which saveValues stores.
					radioButton.setTag(multipleChoice.getValue() + ":" + choice.getValue());
					radioCell.addView(radioButton);
					
					tableRow.addView(radioCell);
					
					radioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							
							////function to deselect all radios in a row
							ViewGroup parentRow = (ViewGroup) buttonView.getParent().getParent();
							// The button's parent is its cell and the cell's parent is the
							// TableRow; clearing every radio in that row and then restoring the
							// clicked one leaves at most one checked per row.
							final int rowCount = parentRow.getChildCount();
					        for (int i = 0; i < rowCount; i++) {
					        	// The label cell's first child is a TextView, so the instanceof
					        	// test skips it.
					        	View v = ((ViewGroup) parentRow.getChildAt(i)).getChildAt(0);
								if(v instanceof RadioButton){
									((RadioButton) v).setChecked(false);
								}
					        }
							///state is set
					        buttonView.setChecked(isChecked);
					        
					        ////count the checked radios in all rows
					        int hasCheckedOne = 0;
					        
					        // Counts the checked radios across the whole table with the same cell
					        // walk as saveValues.
					        ViewGroup main_table = table;
							final int main_count = main_table.getChildCount();
					        for (int main_rowIndex = 0; main_rowIndex < main_count; main_rowIndex++) {
					        	ViewGroup subtable = (ViewGroup) main_table.getChildAt(main_rowIndex);
					        	
					        	final int count = subtable.getChildCount();
						        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
						        	View view = subtable.getChildAt(rowIndex);
									
						        	if(view instanceof RelativeLayout){
						        		View v = ((RelativeLayout) view).getChildAt(0);
						        		if(v instanceof RadioButton){
						        			if(((RadioButton) v).isChecked()){
						        				hasCheckedOne++;
						        			}
						        		}
						        	}
						        }
					        }
					        
							// Each row holds at most one checked radio, so the count equals
							// rows.size() only when every row is answered; with three rows and two
							// answered, 2 is not 3 and isValid is false.
							if(hasCheckedOne == rows.size()){
								isValid = true;
							}else{
								isValid = false;
							}
						}
					});
				}
				
				table.addView(tableRow);
			}
		}
	}
}
