/*
 * Fourth info-tour page that only inflates a static layout, using the platform
 * android.app.Fragment rather than the AndroidX one.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetra.R;

public class InfoTourFourthFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View rootView = inflater.inflate(R.layout.info_tour_fragment_layout4, container, false);

		return rootView;
	}
}
