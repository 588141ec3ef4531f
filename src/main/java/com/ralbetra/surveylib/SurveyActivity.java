package com.ralbetra.surveylib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbetra.R;
import com.ralbetra.surveylib.fragment.FragmentCheckboxes;
import com.ralbetra.surveylib.fragment.FragmentContent;
import com.ralbetra.surveylib.fragment.FragmentDropdown;
import com.ralbetra.surveylib.fragment.FragmentEnd;
import com.ralbetra.surveylib.fragment.FragmentMatrix;
import com.ralbetra.surveylib.fragment.FragmentMultiline;
import com.ralbetra.surveylib.fragment.FragmentNumber;
import com.ralbetra.surveylib.fragment.FragmentRadioboxes;
import com.ralbetra.surveylib.fragment.FragmentRating;
import com.ralbetra.surveylib.fragment.FragmentTextSimple;
import com.ralbetra.surveylib.models.Question;
import com.ralbetra.surveylib.models.SurveyData;
import com.ralbetra.surveylib.widgets.SurveyConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes an in-app survey, one page at a time. The survey JSON comes in the intent extra
 * SurveyConstants.JSON_SURVEY ({"pages":[{"questions":[Question, ...]}, ...]}) and its id in
 * SurveyConstants.SURVEY_ID; the answers are kept in sa_data_table under that id by the pages.
 * A page with a single question of a type that has its own fragment is shown by that fragment
 * (argument "data" = the Question); any other page by FragmentContent (argument "data" = the page
 * JSON). Each page also gets "surveyNumber" (its 0-based index) and "surveyID". After the last page
 * comes FragmentEnd.
 */
public class SurveyActivity extends AppCompatActivity {
    /** Number of pages of the running survey, read by every page. */
    public static int questionNumberTotal;
    /** Set by FragmentEnd once the end page is shown. */
    public static boolean surveyFinished;

    private final Gson gson = new Gson();
    private final List<String> pages = new ArrayList<>();
    private String surveyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        surveyFinished = false;
        surveyID = getIntent().getStringExtra(SurveyConstants.SURVEY_ID);
        JsonObject survey = gson.fromJson(getIntent().getStringExtra(SurveyConstants.JSON_SURVEY), JsonObject.class);
        for (JsonElement page : survey.getAsJsonArray("pages")) {
            pages.add(page.toString());
        }
        questionNumberTotal = pages.size();
        // After a recreation the fragment manager restores the page that was shown.
        if (savedInstanceState == null) {
            showPage(0);
        }
    }

    /**
     * Called by the page with 0-based index currentPage when it is done (or skipped by its display
     * condition): shows the next page, or the end page after the last one.
     */
    public void replaceFragment(int currentPage) {
        showPage(currentPage + 1);
    }

    /** Called from the end page: the survey is over. */
    public void surveyCompleted() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (surveyFinished) {
            surveyCompleted();
        } else {
            super.onBackPressed();
        }
    }

    private void showPage(int index) {
        Fragment fragment;
        Bundle args = new Bundle();
        args.putString(SurveyConstants.SURVEY_ID, surveyID);
        if (index >= pages.size()) {
            fragment = new FragmentEnd();
        } else {
            String pageJson = pages.get(index);
            List<Question> questions = gson.fromJson(pageJson, SurveyData.class).getQuestions();
            Question question = questions.size() == 1 ? questions.get(0) : null;
            fragment = question != null ? questionFragment(question.getQuestionType()) : null;
            args.putString(SurveyConstants.SURVEY_NUMBER, String.valueOf(index));
            if (fragment == null) {
                fragment = new FragmentContent();
                args.putString(SurveyConstants.SURVEY_DATA, pageJson);
            } else {
                args.putSerializable(SurveyConstants.SURVEY_DATA, question);
                if (fragment instanceof FragmentNumber) {
                    args.putString("QuestionNumber", getString(R.string.survey_question_number, index + 1, questionNumberTotal));
                    args.putString("ProgressBarMax", String.valueOf(questionNumberTotal));
                    args.putString("ProgressBarProgress", String.valueOf(index + 1));
                }
            }
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.survey_container, fragment).commit();
    }

    /** The page fragment of a one-question page, or null when the type has none (html, ...). */
    private static Fragment questionFragment(String type) {
        switch (String.valueOf(type).toLowerCase(Locale.ROOT)) {
            case "checkbox":
                return new FragmentCheckboxes();
            case "radiogroup":
                return new FragmentRadioboxes();
            case "dropdown":
                return new FragmentDropdown();
            case "matrix":
                return new FragmentMatrix();
            case "comment":
                return new FragmentMultiline();
            case "text":
                return new FragmentTextSimple();
            case "number":
                return new FragmentNumber();
            case "rating":
                return new FragmentRating();
            default:
                return null;
        }
    }
}
