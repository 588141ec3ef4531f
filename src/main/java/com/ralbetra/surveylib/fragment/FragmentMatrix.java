/*
 * Shows one matrix question as a table: a header row of column labels, then one row per row choice
 * with a radio button in each column cell, with at most one button checked per row. onCreateView
 * must run first: it inflates the layout, binds the views and the repository, derives the
 * one-based question number and wires both next buttons. onActivityCreated then reads the
 * serialized Question, may ask SurveyActivity to move on when the display condition fails, and
 * builds the table. Each radio button's tag holds "rowValue:columnValue". The next button walks
 * the table, stores the tag of each checked button as a matrix answer and hands the activity the
 * current zero-based position.
 */
package com.ralbetra.surveylib.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.SurveyActivity;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.util.CustomMethods;

import java.util.List;

public class FragmentMatrix extends Fragment
{
// =============================================================================
// Private fields
// =============================================================================

    private FragmentActivity mContext;
    /**
     * Created in onCreateView and used in onActivityCreated for the condition check, so
     * onCreateView has to run before that callback.
     */
    private PoYDatabaseRepository mPoYDatabaseRepository;
    private TextView questiontitleTextView;
    private TextView questionNumberTextView;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button nextInactiveButton;
    /**
     * Filled entirely in code. The row listeners and the next button both scan its children and
     * expect answer cells to be RelativeLayouts whose first child is a RadioButton.
     */
    private TableLayout table;

    // Data holder
    private Question questionData;
    /**
     * One-based position of this question; for example, argument surveyNumber "4" gives 5. It
     * drives the "5/N" label, the progress bar and the finish label.
     */
    private int surveyNum;
    /**
     * When false, the active next button is shown at once and stays shown. When true, it appears
     * only once every row has a checked button.
     */
    private boolean isRequired = false;

// =============================================================================
// Inherited methods
// =============================================================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Hide the virtual keyboard when the activity is loaded
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        mContext = getActivity();

        // Set question data from arguments
        questionData = (Question) getArguments().getSerializable("data");


        /**
         * Check previous answer
         */
        if (questionData !=null) {
            // The condition is split by CustomMethods.parseNotificationLine, and its first three
            // parts plus the survey id go to checkSurveyAnswer. A false result asks the activity
            // to load the fragment for the current zero-based position, and the rest of this
            // method still runs.
            String condition = questionData.getCondition();
            if (condition != null && condition.length() > 0) {
                String[] line = CustomMethods.parseNotificationLine(condition);
                if (!mPoYDatabaseRepository.checkSurveyAnswer(line[0], line[1], line[2], (String) getArguments().get("surveyID"))) {
                    // Load the fragment
                    ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));
                }
            }
        }

        if (questionData != null) {
            isRequired = questionData.isRequired();
        }

        // Set the title (the question)
        questiontitleTextView.setText(questionData.getQuestionTitle());

        // Set the question number text (e.g. 1/10)
        questionNumberTextView.setText(getString(R.string.survey_question_number, surveyNum, SurveyActivity.questionNumberTotal));

        // For example, with 10 questions and surveyNum 3 the bar shows 3 of 10.
        progressBar.setMax(SurveyActivity.questionNumberTotal);
        progressBar.setProgress(surveyNum);

        // If it's the last question, rename the button
        if (surveyNum == SurveyActivity.questionNumberTotal) {
            // Reached when surveyNum equals the total, for example surveyNumber "9" with 10
            // questions. Both buttons are relabelled because either one may be the visible one.
            nextButton.setText(getString(R.string.finish));
            nextInactiveButton.setText(getString(R.string.finish));
        }

        // For a required question the starting visibility comes from the layout, and the row
        // listeners change it later.
        if (!isRequired) {
            nextInactiveButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }

        List<Question.MultipleChoice> columns = questionData.getColumns();
        List<Question.MultipleChoice> rows = questionData.getRows();

        // The empty first cell keeps the column labels above the radio columns and leaves the
        // first column for row titles.
        TableRow tableRow = new TableRow(mContext);
        TextView dummyCellTextView = new TextView(mContext);
        dummyCellTextView.setText("");
        tableRow.addView(dummyCellTextView);
        // Without columns, no header or row is added and the table stays empty. rows is iterated
        // only inside this branch.
        if (columns != null) {
            for (final Question.MultipleChoice column : columns) {
                TextView cellView = new TextView(mContext);
                cellView.setText(column.getText());
                cellView.setGravity(Gravity.CENTER);
                cellView.setPadding(0, 0, 0, 20);
                cellView.setWidth(0);
                tableRow.addView(cellView);
            }
            table.addView(tableRow);

            for (final Question.MultipleChoice row : rows) {
                // The row title is wrapped in a RelativeLayout like the answer cells. The scans
                // treat it as a cell but skip it because its first child is a TextView, not a
                // RadioButton.
                RelativeLayout multipleChoiceNameRelative = new RelativeLayout(mContext);
                tableRow = new TableRow(mContext);
                TextView rowTitleTextView = new TextView(mContext);
                rowTitleTextView.setText(row.getText());
                rowTitleTextView.setPadding(0, 10, 0, 0);
                multipleChoiceNameRelative.addView(rowTitleTextView);
                tableRow.addView(multipleChoiceNameRelative);
                for (final Question.MultipleChoice column : columns) {
                    RelativeLayout multipleChoiceRelative = new RelativeLayout(mContext);
                    multipleChoiceRelative.setGravity(Gravity.CENTER);

                    RadioButton radioButton = new RadioButton(mContext);

                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // For example, row value "q1" and column value "3" give "q1:3". This exact
                    // string is what the next button saves.
                    radioButton.setTag(row.getValue() + ":" + column.getValue());
                    multipleChoiceRelative.addView(radioButton);
                    tableRow.addView(multipleChoiceRelative);

                    // Fires on both checking and unchecking, including when another button's
                    // listener clears this one.
                    radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Only one answer per row: uncheck the other buttons of this row
                        ViewGroup viewGroup = (ViewGroup) buttonView.getParent().getParent();
                        for (int index = 0; index < viewGroup.getChildCount(); index++) {
                            ViewGroup relativeView = (ViewGroup) viewGroup.getChildAt(index);
                            View childView = relativeView.getChildAt(0);
                            if (childView instanceof RadioButton) {
                                RadioButton checkedRadioButton = (RadioButton) childView;
                                checkedRadioButton.setChecked(false);
                            }
                        }
                        // The loop above also cleared buttonView itself, so this call restores the
                        // state the event reported.
                        buttonView.setChecked(isChecked);
                        // Counts checked buttons across the whole table. The header row holds
                        // plain TextViews, which the RelativeLayout test skips.
                        int answerChecked = 0;
                        ViewGroup tableLayout = table;
                        for (int tableLayoutIndex = 0; tableLayoutIndex < tableLayout.getChildCount(); tableLayoutIndex++) {
                            ViewGroup currentRow = (ViewGroup) tableLayout.getChildAt(tableLayoutIndex);
                            for (int cellIndex = 0; cellIndex < currentRow.getChildCount(); cellIndex++) {
                                View view = currentRow.getChildAt(cellIndex);
                                if (view instanceof RelativeLayout) {
                                    RelativeLayout tableCell = (RelativeLayout) view;
                                    View cell = tableCell.getChildAt(0);
                                    if (cell instanceof RadioButton) {
                                        RadioButton checkedRadio = (RadioButton) cell;
                                        if (checkedRadio.isChecked()) {
                                            answerChecked++;
                                        }
                                    }
                                }
                            }


                        }
                        if (!isRequired) {
                            nextInactiveButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        } else {
                            // Each row keeps at most one checked button, so the count reaches
                            // rows.size() only when every row is answered. For example, 3 rows
                            // with 2 answered keeps the inactive button visible.
                            if (answerChecked == rows.size()) {
                                nextInactiveButton.setVisibility(View.GONE);
                                nextButton.setVisibility(View.VISIBLE);
                            } else {
                                nextInactiveButton.setVisibility(View.VISIBLE);
                                nextButton.setVisibility(View.GONE);
                            }

                        }

                    });
                }
                table.addView(tableRow);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the returned view is added to the container by the fragment
        // manager, not here.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_matrix, container, false);

        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
        // Initialize the views

        nextButton = rootView.findViewById(R.id.next_button);
        nextInactiveButton = rootView.findViewById(R.id.next_button_inactive);
        questiontitleTextView = rootView.findViewById(R.id.textview_q_title);
        progressBar = rootView.findViewById(R.id.progress_bar);
        questionNumberTextView = rootView.findViewById(R.id.textview_q_number);
        table = rootView.findViewById(R.id.table_main);


        // surveyNumber arrives as a String holding the zero-based index. parseInt throws
        // NumberFormatException if it is missing or not numeric.
        surveyNum = Integer.parseInt((String) getArguments().get("surveyNumber")) + 1;

        nextButton.setOnClickListener(view -> {

            // Marks the question for this survey before any answers are saved.
            mPoYDatabaseRepository.updateSurveyQuestion((String) getArguments().get("surveyID"),questionData.getName());

            // Makes one saveSurveyAnswers call per checked button, so at most one per row. An
            // optional question left blank saves no answer.
            ViewGroup viewGroup = table;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                ViewGroup tableRowLayout = (ViewGroup) viewGroup.getChildAt(index);
                for (int tableRowIndex = 0; tableRowIndex < tableRowLayout.getChildCount(); tableRowIndex++) {
                    View tableRowCell = tableRowLayout.getChildAt(tableRowIndex);
                    if (tableRowCell instanceof RelativeLayout) {
                        RelativeLayout tableCellRelativeLayout = (RelativeLayout) tableRowCell;
                        View tableCell = tableCellRelativeLayout.getChildAt(0);
                        if (tableCell instanceof RadioButton) {
                            RadioButton checkedRadioButton = (RadioButton) tableCell;
                            if (checkedRadioButton.isChecked()) {
                                mPoYDatabaseRepository.saveSurveyAnswers("matrix",(String) getArguments().get("surveyID"),questionData.getName(),tableCell.getTag().toString());
                            }
                        }
                    }
                }
            }

            ((SurveyActivity) mContext).replaceFragment(Integer.parseInt((String) getArguments().get("surveyNumber")));

        });
        // Visible while a required question still has an unanswered row. Tapping it only shows a
        // centred toast and saves nothing.
        nextInactiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomMethods.showCenteredToast(getActivity(), getString(R.string.survey_nothing_selected_message));
            }
        });

        return rootView;
    }
}
