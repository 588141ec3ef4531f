/*
 * Shows the closing page of a survey. Creating its view records the survey as completed in the
 * database and sets SurveyActivity's static finished flag, and tapping the finish text hands
 * control to SurveyActivity.surveyCompleted. The same animated image is loaded into both a
 * portrait and a landscape image view, and a configuration change shows the layout that matches
 * the new orientation.
 */
package com.ralbetra.surveylib.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.SurveyActivity;

/**
 * Fragment for the end of the survey.
 */
public class FragmentEnd extends Fragment {

    private TextView endTextView;
    private ImageView endGif;
    private ImageView endGifLand;
    private RelativeLayout imageLayout;
    private RelativeLayout imageLandLayout;
    private FragmentActivity mContext;
    private PoYDatabaseRepository mPoYDatabaseRepository;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        endTextView.setText(getActivity().getResources().getString(R.string.survey_end_message));
        // Glide loads the raw resource through an android.resource URI built from the package name
        // and the resource id; both views get the same image, so either layout is ready to show.
        Glide.with(getActivity()).load("android.resource://" + getActivity().getPackageName() + "/" + R.raw.survey_end).into(endGif);
        Glide.with(getActivity()).load("android.resource://" + getActivity().getPackageName() + "/" + R.raw.survey_end).into(endGifLand);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_end, container, false);
        TextView finishTextView = (TextView) rootView.findViewById(R.id.finish_text);
        endTextView = (TextView) rootView.findViewById(R.id.textView_end);
        endGif = (ImageView) rootView.findViewById(R.id.end_image_view);
        endGifLand = (ImageView) rootView.findViewById(R.id.end_image_view_landscape);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.end_image_view_layout);
        imageLandLayout = (RelativeLayout) rootView.findViewById(R.id.end_image_view_landscape_layout);
        mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
        // Runs each time the view is created and writes a "completed" entry with an empty question
        // name and answer for this survey id.
        mPoYDatabaseRepository.saveSurveyAnswers("completed", (String) getArguments().get("surveyID"), "", "");
        SurveyActivity.surveyFinished = true;

        // mContext is set in onActivityCreated, which runs before this click can arrive.
        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SurveyActivity) mContext).surveyCompleted();
            }
        });
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    /**
     * Set image based on orientation
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the fragment's current configuration rather than newConfig; landscape shows the
        // landscape layout, and any other orientation shows the portrait one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageLandLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            imageLandLayout.setVisibility(View.GONE);
        }
    }
}
