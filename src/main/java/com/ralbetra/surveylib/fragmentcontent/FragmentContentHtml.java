/*
 * Shows a question whose content is an HTML string, loaded into a WebView with JavaScript enabled;
 * unlike the other question fragments it has no validation or saving methods.
 */
package com.ralbetra.surveylib.fragmentcontent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetra.R;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.surveylib.models.Question;

public class FragmentContentHtml extends Fragment{
	
	private FragmentActivity mContext;
	private WebView wv;
	private PoYDatabaseRepository mPoYDatabaseRepository;
	
	public Question questionData;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_content_html, container, false);

		mPoYDatabaseRepository = new PoYDatabaseRepository(getActivity());
		wv = (WebView) root.findViewById(R.id.webview);
		
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mContext = getActivity();
		questionData = (Question) getArguments().getSerializable("data");
		
		wv.getSettings().setJavaScriptEnabled(true);
		// A null base URL and history URL load the markup as inline data; the question must
		// already be in the "data" argument when the activity is created.
		wv.loadDataWithBaseURL(null, questionData.getHtml(), "text/html", "utf-8", null);
	}
	
}
