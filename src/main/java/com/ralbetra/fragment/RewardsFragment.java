/*
 * Builds the rewards screen. It inflates the layout, gets the shared-preferences wrapper from the
 * application's Dagger component, shows a progress bar and hands a rewards request to
 * APIRepository with a callback bound to this fragment. Three layouts get click handlers that each
 * receive the fragment, so the handlers and the callback can reach its public fields such as
 * progressBar, header and sharedPreferences.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbetra.NavDrawerActivity;
import com.ralbetra.R;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.RewardsModel;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.util.RalbeTraApplication;

import app.fragment.handlers.NewRewardsClickListener;
import app.fragment.handlers.RewardsClickListener;
import app.fragment.handlers.RewardsTokenCallback;
import app.fragment.handlers.SwipeCardClickListener;

public class RewardsFragment extends Fragment {
    public View rootView;
    public TextView header;
    public LinearLayout emojiLayout;
    public LinearLayout imagePlusLayout;
    public LinearLayout userLayout;
    public RewardsModel rewardsModel;
    public ProgressBar progressBar;
    public MySharedPreferences sharedPreferences;
    public RewardsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_payments_community, container, false);

        // The cast throws ClassCastException unless the application class is RalbeTraApplication.
        RalbeTraApplication app = (RalbeTraApplication) getActivity().getApplicationContext();
        // The stored component is cast to the generated DaggerAppComponent so its provider field
        // can be read directly. The cast throws ClassCastException if another component type is
        // installed.
        DaggerAppComponent appComponent = (DaggerAppComponent) app.appComponent;
        sharedPreferences = appComponent.mySharedPreferencesProvider.get();

        progressBar = rootView.findViewById(R.id.progress_bar);
        // The bar is shown before the request is issued, and nothing in this class hides it again.
        progressBar.setVisibility(View.VISIBLE);

        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.user.app.example/account/rewards", getActivity()).build();
        RewardsTokenCallback rewardsTokenCallback = new RewardsTokenCallback(this);
        // The repository instance is not kept, so any response has to come back through
        // rewardsTokenCallback, which holds this fragment.
        new APIRepository(uploadInfoModel,rewardsTokenCallback );

        NavDrawerActivity.setCurrentSection(0);
        emojiLayout=(LinearLayout) rootView.findViewById(R.id.ll_emojihpy);
        imagePlusLayout=(LinearLayout) rootView.findViewById(R.id.ll_img_plus);
        userLayout=(LinearLayout) rootView.findViewById(R.id.ll_user);
        TextView txtYourRewards=(TextView)rootView.findViewById(R.id.txt_yourrewards);
        TextView txtSubYourRewards=(TextView)rootView.findViewById(R.id.txt_subyourrewards);
        TextView txtNewRewards=(TextView)rootView.findViewById(R.id.txt_newrewards);
        TextView txtNewSubRewards=(TextView)rootView.findViewById(R.id.txt_newsubrewards);
        TextView txtUsers=(TextView)rootView.findViewById(R.id.txt_user);
        TextView txtNewSubUSerRewards=(TextView)rootView.findViewById(R.id.txt_new_subuser);

        // Unlike the other text views, header is stored in a field rather than a local, so code
        // outside onCreateView can update it.
        header = (TextView) rootView.findViewById(R.id.txt_header1);


        emojiLayout.setOnClickListener(new RewardsClickListener(this));
        imagePlusLayout.setOnClickListener(new NewRewardsClickListener(this));
        // Each listener gets the fragment itself rather than a view, so it acts through the
        // fragment's fields.
        userLayout.setOnClickListener(new SwipeCardClickListener(this));

        return rootView;

    }

}
