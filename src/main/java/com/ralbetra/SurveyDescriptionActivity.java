/*
 * Shows the details of one survey passed in the launch intent and lets the user decline or take
 * it. The three text lines are formatted with the survey's source. Declining closes the screen.
 * Accepting shows the progress bar, copies the survey's identifying fields into a PostSurveyModel,
 * and builds an API repository for the surveys endpoint with a callback that holds a Gson instance
 * and that model.
 */
package com.ralbetra;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.surveylib.models.PostSurveyModel;
import com.ralbetra.surveylib.models.SurveyModel;

import app.listeners.SurveySubmitTokenCallback;

/**
 * This class make survey description Activity
 */
public class SurveyDescriptionActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.survey_description_negative_button)
    public AppCompatButton surveyDescriptionNegativeButton;
    @BindView(R.id.survey_description_positive_button)
    public AppCompatButton surveyDescriptionPositiveButton;
    @BindView(R.id.surdes_one_textView)
    public TextView surdesOneTextView;
    @BindView(R.id.surdes_three_textView)
    public TextView surdesThreeTextView;
    @BindView(R.id.surdes_four_textView)
    public TextView surdesFourTextView;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    /**
     * Read from the intent in onCreate; the positive button reads it again, so it must be set
     * before any click.
     */
    public SurveyModel surveyModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks up each annotated
        // field's view in it.
        setContentView(R.layout.activity_survey_description);
        //Bind the views
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SURVEY INFO");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        surveyDescriptionNegativeButton.setOnClickListener(this);
        surveyDescriptionPositiveButton.setOnClickListener(this);

        // The extra's key is the SurveyModel class's full name. If the intent lacks it, this is
        // null and the next line throws a NullPointerException.
        surveyModel = (SurveyModel) getIntent().getSerializableExtra(SurveyModel.class.getName());

        // Each string resource takes the survey source as its format argument, so all three lines
        // name the same source.
        surdesOneTextView.setText(getString(R.string.surdes_one, surveyModel.getSource()));
        surdesThreeTextView.setText(getString(R.string.surdes_three, surveyModel.getSource()));
        surdesFourTextView.setText(getString(R.string.surdes_four, surveyModel.getSource()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Calls the superclass directly; the result matches the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.survey_description_negative_button:
                finish();
                break;
            case R.id.survey_description_positive_button:
                // Shown while the survey submission runs.
                progressBar.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                PostSurveyModel postSurveyModel = new PostSurveyModel();
                // The names differ between the two models: surveySID goes into sid, and
                // surveyNumber goes into surveyID.
                postSurveyModel.setSid(surveyModel.getSurveySID());
                postSurveyModel.setSource(surveyModel.getSource());
                postSurveyModel.setSurveyGroupExists(surveyModel.getSurveyGroupExists());
                postSurveyModel.setSurveyID(surveyModel.getSurveyNumber());
                postSurveyModel.setSurveyName(surveyModel.getSurveyName());
                // Takes no argument, so the platform value comes from PostSurveyModel itself.
                postSurveyModel.setPlatform();
                UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.user.service.example/surveys", this)
                        .build();
                // The callback is given the post model and the Gson instance; this screen does not
                // send the request itself.
                SurveySubmitTokenCallback surveySubmitTokenCallback = new SurveySubmitTokenCallback(this, gson, postSurveyModel);
                APIRepository apiRepository = new APIRepository(uploadInfoModel, surveySubmitTokenCallback);
                break;
        }
    }
}
