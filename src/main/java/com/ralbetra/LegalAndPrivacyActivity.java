/*
 * Legal and privacy screen showing four tabbed pages, LEGAL, TERMS, PRIVACY and CREDITS, in a
 * ViewPager backed by a state-saving adapter over framework fragments. The adapter keeps fragments
 * and titles in two parallel lists filled in tab order. LegalPageChangeListener is given the
 * activity and the pager to handle page changes. The adapter reads currentPage in getItemPosition
 * and reports POSITION_NONE for the fragment at that index, so a data-set change makes the pager
 * rebuild that page.
 */
package com.ralbetra;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.fragment.LegalAttributionsFragment;
import com.ralbetra.fragment.LegalHomeFragment;
import com.ralbetra.fragment.LegalPrivacyPolicyFragment;
import com.ralbetra.fragment.LegalTermsOfServiceFragment;

import java.util.ArrayList;
import java.util.List;

public class LegalAndPrivacyActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ViewPagerAdapter adapter;
    public TabLayout tabLayout;
    /**
     * Index of the page the adapter marks for rebuilding; it starts at the first page.
     */
    public int currentPage = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_and_privacy);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("LEGAL & PRIVACY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The framework fragment manager is used because the legacy state adapter and the
        // fragments here are android.app types.
        adapter = new ViewPagerAdapter(getFragmentManager());
        adapter.fragments.add(new LegalHomeFragment());
        adapter.titles.add("LEGAL");
        adapter.fragments.add(new LegalTermsOfServiceFragment());
        adapter.titles.add("TERMS");
        adapter.fragments.add(new LegalPrivacyPolicyFragment());
        adapter.titles.add("PRIVACY");
        adapter.fragments.add(new LegalAttributionsFragment());
        adapter.titles.add("CREDITS");

        viewPager.setAdapter(adapter);
        // The listener receives the activity and the pager, so it can act on either when the page
        // changes.
        viewPager.setOnPageChangeListener(new LegalPageChangeListener(this, viewPager));



        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Tab labels are set by index and must match the order in which the fragments were added
        // above.
        tabLayout.getTabAt(0).setText("LEGAL");
        tabLayout.getTabAt(1).setText("TERMS");
        tabLayout.getTabAt(2).setText("PRIVACY");
        tabLayout.getTabAt(3).setText("CREDITS");

    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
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
        public int getItemPosition(Object object) {
            // Example: with currentPage 2, the PRIVACY fragment returns POSITION_NONE and is
            // recreated on the next notifyDataSetChanged, while the other pages keep the default
            // position handling.
            int index = fragments.indexOf(object);

            // Force the selected page to be recreated
            if (index == currentPage) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
    /**
     * The up arrow behaves like back; any other item gets the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
