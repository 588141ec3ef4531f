package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.fragment.AboutTheTeamFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows information about our company
 * and about our team.
 **/
public class AboutUsActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter pagerAdapter;

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_about_pages);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setTitle("ABOUT US");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // fragments and titles are parallel lists, and getItem and getPageTitle read them by the
        // same position. Every add to one needs a matching add to the other, in tab order.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new AboutRalbeTraActivity());
        pagerAdapter.titles.add("About us");
        pagerAdapter.fragments.add(new AboutTheTeamFragment());
        pagerAdapter.titles.add("Our team");


        // This must follow both adds, because the adapter reports fragments.size() as its page
        // count.
        viewPager.setAdapter(pagerAdapter);

        // All three callbacks are empty because page changes need no handling on this screen.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // setupWithViewPager builds one tab per adapter page, so it must come after setAdapter.
        // The indexes 0 and 1 used below exist only because two pages were added.
        tabLayout.setupWithViewPager(viewPager);

        //noinspection ConstantConditions
        tabLayout.getTabAt(0).setText("About us");

        //noinspection ConstantConditions
        tabLayout.getTabAt(1).setText("Our team");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.like, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id) {
            case R.id.action_like:
                // Show the Like Us screen
                Intent intent = new Intent(AboutUsActivity.this, LikeUsActivity.class);
                // CLEAR_TOP removes any activities above an existing LikeUsActivity instead of
                // stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This is called right after startActivity so the slide animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_down, R.anim.slide_up);

                return true;
            // Up is handled as back, which returns to whatever screen opened this one.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A barebones view adapter that allows us to create fragments
     * that can be slipped between each other easily
     **/
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter keeps each page's fragment once created, so getItem is asked for a
         * position only when the manager has none for it. Both lists must be filled before
         * setAdapter.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException; getCount keeps the
            // pager within range.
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
    }

}
