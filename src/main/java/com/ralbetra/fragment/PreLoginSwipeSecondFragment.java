/*
 * Supplies the second intro page by inflating its layout without attaching it, so the fragment
 * machinery can add it to the container.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetra.R;

public class PreLoginSwipeSecondFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.intro_screen_two, container, false);
    }
}
