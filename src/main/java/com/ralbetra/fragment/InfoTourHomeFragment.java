/*
 * Inflates the first info tour page without attaching it to the container and keeps the view in a
 * public field, so other code can reach it.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetra.R;

public class InfoTourHomeFragment extends Fragment {


    public View rootView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.info_tour_home_fragment_layout, container, false);
        return  rootView;
    }
}
