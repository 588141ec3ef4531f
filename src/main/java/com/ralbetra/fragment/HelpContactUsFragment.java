/*
 * Contact form that pre-fills the email field from stored preferences and, when the fragment has
 * arguments, fills the comment field from the "Message" argument. The preferences and HTTP client
 * come from the application's Dagger component in onCreateView. Submission is passed to
 * HelpSubmitClickListener, which receives this fragment and uses its public fields.
 * onActivityCreated runs after onCreateView, so commentInput is already bound when the argument
 * text is applied. The action bar's home item acts as back.
 */
package com.ralbetra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MyOkHttpClient;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.util.ActionTitle;
import com.ralbetra.util.RalbeTraApplication;

import app.fragment.handlers.HelpSubmitClickListener;

public class HelpContactUsFragment extends Fragment   {



	public EditText emailInput,commentInput;

	public TextInputLayout emailLayout ,commentLayout;


	public MyOkHttpClient httpClient;

	public  MySharedPreferences preferences;

	public ProgressBar progressBar ;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();

		if (bundle!=null)
		{
			// A missing key gives an empty string, which clears the comment field.
			String mess =  bundle.getString("Message", "");
			commentInput.setText(mess);
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		ActionTitle.setActionTitle(getActivity());

		View view = inflater.inflate(R.layout.help_contact_us, container, false);

		// The cast requires the application to be RalbeTraApplication. Preferences and the HTTP
		// client come from its component.
		DaggerAppComponent component = (DaggerAppComponent) ((RalbeTraApplication) getActivity().getApplicationContext()).appComponent;
		preferences = component.mySharedPreferencesProvider.get();
		httpClient = component.myOkHttpClientProvider.get();
		progressBar=(ProgressBar)view.findViewById(R.id.progress_bar);

		Button submit = (Button) view.findViewById(R.id.submit_contact_us);

		emailInput = (EditText)view.findViewById(R.id.email_contact_us);
		commentInput = (EditText)view.findViewById(R.id.comment_contactus);

		emailLayout = (TextInputLayout) view.findViewById(R.id.input_email_contact_us);
		commentLayout = (TextInputLayout) view.findViewById(R.id.input_comment_contactus);
		// Stays empty when no email has been stored under "email".
		emailInput.setText(preferences.sharedPreferences.getString("email", ""));

		submit.setOnClickListener(new HelpSubmitClickListener(this));






		return view;
	}

	// handle actionbar's back button
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		// Home triggers a back press and returns true to consume the event. Every other item goes
		// to the superclass.
		switch (item.getItemId()){
		case android.R.id.home :
			getActivity().onBackPressed();
			break;

		default :
			return super.onOptionsItemSelected(item);


		}
		return true;
	}



}
