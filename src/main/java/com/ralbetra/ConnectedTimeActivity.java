/*
 * Tabbed screen with two pages, a 7-day view and a month view of connected time. onCreate sets it
 * up in a fixed order: fragments and titles go into the adapter, the adapter goes on the
 * ViewPager, the tabs are bound to the pager, and only then is the starting page taken from the
 * intent. The options menu offers share and up.
 */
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
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.fragment.ConnectedTimeDaysFragment;
import com.ralbetra.fragment.ConnectedTimeMonthFragment;
import com.ralbetra.util.ActionTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is about the connected time of the user: the last 7 days and the last month,
 * against others. Opened from the "Connected Time" insight card and the insight notifications.
 **/
public class ConnectedTimeActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;

    /**
     * This is the tab that a user will choose to load directly.
     **/
    public String tab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activtiy_timespent);

        ActionTitle.setActionTitle(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setTitle("CONNECTED TIME");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Uses the activity's fragment manager; the two fragments are built here once and handed
        // out by position.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments and titles are added in pairs: index 0 is the 7-day page with its title and
        // index 1 the month page; both lists must stay the same length, or getPageTitle throws.
        pagerAdapter.fragments.add(new ConnectedTimeDaysFragment());
        pagerAdapter.titles.add("LAST 7 DAYS");
        pagerAdapter.fragments.add(new ConnectedTimeMonthFragment());
        pagerAdapter.titles.add("LAST MONTH");

        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        try {
            Intent intent = getIntent();
            // "Tab" (from the insight notifications) picks the starting page: MONTH opens the
            // second page and DAYS the first. A null value throws into the empty catch and page 0
            // stays.
            if (intent.hasExtra("Tab")) {
                tab = intent.getStringExtra("Tab");

                // Compared with the enum constant names: for example the extra "MONTH" equals
                // INSIGHT_TYPE.MONTH.name() and selects page 1; any other text leaves the pager on
                // page 0.
                if (tab.equals(NotificationsEnum.INSIGHT_TYPE.MONTH.name())) {
                    viewPager.setCurrentItem(1);
                } else if (tab.equals(NotificationsEnum.INSIGHT_TYPE.DAYS.name())) {
                    viewPager.setCurrentItem(0);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning the superclass result lets the share item show in the toolbar.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // Share keeps the label used for this screen; returning true marks the item as
                // handled.
                ActionTitle.shareScreen(this, "Connected Time");
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands out the two prebuilt fragments by position, with their tab titles.
     **/
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists are filled by the activity before setAdapter; getCount depends on fragments
         * alone.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the same instance each time; FragmentPagerAdapter calls getItem only when
            // the fragment manager has no fragment for that position yet, so after the activity is
            // recreated the restored fragments are shown rather than these.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Read by TabLayout for the tab labels, using the same index as fragments.
            return titles.get(position);
        }
    }

}
