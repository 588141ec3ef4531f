/*
 * Third intro page: it inflates a static layout with no listeners or state, and returns the view
 * unattached so the hosting pager adds it.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetra.R;

public class SignUpSwipeThirdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.intro_screen_third, container, false);
        return rootView;
    }
}
