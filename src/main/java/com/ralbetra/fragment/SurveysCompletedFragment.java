/*
 * Archive page of the survey pager: it inflates the shared survey list layout and binds a
 * completed-survey adapter that starts with an empty list. The adapter and the empty-state label
 * are kept in public fields so other code can fill or update them after the view exists.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbetra.R;
import com.ralbetra.surveylib.adapters.SurveyCompletedListAdapter;

import java.util.ArrayList;

public class SurveysCompletedFragment extends Fragment {

    public SurveyCompletedListAdapter completedAdapter;
    public TextView noSurveyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.cell_activity_main, container, false);
        ListView listView = (ListView) view.findViewById(R.id.mainListView);
        noSurveyTextView = (TextView) view.findViewById(R.id.no_survey_text_view);
        // The list starts empty, so nothing shows until this adapter's data is replaced from
        // outside the fragment.
        completedAdapter = new SurveyCompletedListAdapter(getActivity(),new ArrayList<>());
        listView.setAdapter(completedAdapter);

        return view;

    }

}
