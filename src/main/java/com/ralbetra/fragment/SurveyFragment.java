/*
 * Hosts two swipeable survey list pages under a tab strip and starts a survey fetch on every
 * resume and on every tap of the refresh menu action. A fetch shows the progress bar and hands a
 * request model plus a token handler that holds this fragment to a new repository. The host
 * activity must implement the nested listener interface, and the reference to it is cleared on
 * detach. The nested adapter serves fragments and titles from two parallel lists.
 */
package com.ralbetra.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.R;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.surveylib.models.AllSurveysModel;
import com.ralbetra.util.CustomMethods;

import app.fragment.handlers.SurveyTokenHandler;

import java.util.ArrayList;
import java.util.List;

public class SurveyFragment extends Fragment {
    public OnSurveysInteractionListener interactionListener;
    public ViewPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressBar progressBar;


    public SurveyFragment() {
        // Required empty public constructor
    }

    /**
     * This method only shows the progress bar, and nothing in this class hides it again. The
     * repository is not kept in a field, and the token handler is the only object given a
     * reference to this fragment.
     */
    public final void loadSurveys() {
        progressBar.setVisibility(View.VISIBLE);

        String endPoint = "https://api.service.example/surveys";

        UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder(endPoint, getActivity()).build();
        SurveyTokenHandler tokenHandler = new SurveyTokenHandler(SurveyFragment.this);
        new APIRepository(uploadInfoModel, tokenHandler);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException rather than later at first use.
        if (context instanceof OnSurveysInteractionListener) {
            interactionListener = (OnSurveysInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnActiveStudiesInteractionListener");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.survey_fragment_view, container, false);
        // Calling this makes the framework call onCreateOptionsMenu, which adds the refresh action
        // handled below.
        setHasOptionsMenu(true);
        progressBar = view.findViewById(R.id.progress_bar);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // Each fragment must be added together with its title at the same index: getPageTitle
        // reads titles by the fragment's position and would throw if the two lists differ in
        // length.
        pagerAdapter.fragments.add(new SurveysRewardsFragment());
        pagerAdapter.titles.add("ACTIVE");
        pagerAdapter.fragments.add(new SurveysCompletedFragment());
        pagerAdapter.titles.add("ARCHIVE");

        viewPager.setAdapter(pagerAdapter);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager builds the tabs from the adapter titles, so these renames must come
        // after it. Tab 0 ends up as REWARDS even though its adapter title is ACTIVE.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        tab.setText("REWARDS");

        tab = tabLayout.getTabAt(1);
        tab.setText("ARCHIVE");


        return view;
    }




    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A refresh tap starts a load but still returns the superclass result, so the event is not
        // marked consumed here.
        if (item.getItemId() == R.id.action_refresh) {
            loadSurveys();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from any screen reloads the surveys, or
        // shows the no-connection dialog when offline.
        if (CustomMethods.isNetworkConnected(getActivity()))
            loadSurveys();
        else
            CustomMethods.showNoConnectionDialog(getActivity());

    }

    public interface OnSurveysInteractionListener {
        void onSurveySelected(AllSurveysModel item);

        void onSurveysLoaded(AllSurveysModel model);
    }

    /*
    View pager adapter
    */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The two lists are public and filled by the owning fragment before setAdapter, so
         * getCount follows the fragments list only.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged remove and re-instantiate each
         * page, and getItem hands back the same stored fragment instances.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
