package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.fragment.BrowserDaysFragment;
import com.ralbetra.fragment.BrowserMonthFragment;
import com.ralbetra.util.ActionTitle;
import com.ralbetra.util.CustomMethods;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity is about the browser data of the user
 **/
public class BrowserHabitsActivity extends AppCompatActivity {
    /**
     * Being static, this outlives instances. The hint toast shows on the first create and not
     * again until back is pressed or the process restarts.
     */
    public static boolean showLatestInfo = true;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;

    /**
     * This is the tab that a user will choose to load directly.
     **/
    public String tab;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reset on leaving, so the next opening of this screen shows the hint again; leaving by
        // any other route keeps it false.
        showLatestInfo = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activtiy_timespent);

        getApplicationContext();
        ActionTitle.setActionTitle(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setTitle("BROWSING HABITS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new BrowserDaysFragment());
        pagerAdapter.titles.add("LAST 7 DAYS");
        pagerAdapter.fragments.add(new BrowserMonthFragment());
        pagerAdapter.titles.add("LAST MONTH");


        viewPager.setAdapter(pagerAdapter);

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

        tabLayout.setupWithViewPager(viewPager);

        //noinspection ConstantConditions
        tabLayout.getTabAt(0).setText("LAST 7 DAYS");

        //noinspection ConstantConditions
        tabLayout.getTabAt(1).setText("LAST MONTH");

        try {
            Intent intent = getIntent();
            // "Tab" picks the starting page: MONTH opens the second page and DAYS the first.
            // Unlike AppAlyticsActivity, the match is case-sensitive. Any other value keeps page
            // 0, and a null value throws into the empty catch with the same result.
            if (intent.hasExtra("Tab")) {
                tab = intent.getStringExtra("Tab");

                if (tab.equals(NotificationsEnum.INSIGHT_TYPE.MONTH.name())) {
                    //noinspection ConstantConditions
                    viewPager.setCurrentItem(1);
                } else if (tab.equals(NotificationsEnum.INSIGHT_TYPE.DAYS.name())) {
                    //noinspection ConstantConditions
                    viewPager.setCurrentItem(0);
                }
            }
        } catch (Exception e) {
        }

        // Shown once per reset of showLatestInfo, not on every recreation such as a rotation.
        if (showLatestInfo) {
            CustomMethods.showLongToast(this,
                    "For latest info, please select update link at bottom-right.");

            showLatestInfo = false;
        }

        // Make the overflow menu show even on devices with a hardware menu key
        try {
            ViewConfiguration configuration = ViewConfiguration.get(this);
            Field field = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (field != null) {
                field.setAccessible(true);
                // Forcing this to false makes the action bar treat the device as having no menu
                // key, so the overflow button is shown.
                field.setBoolean(configuration, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                ActionTitle.shareScreen(this, "Browsing Habits");
                return true;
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
         * These are parallel lists read by position in getItem and getPageTitle. Add to both in
         * tab order before setAdapter.
         */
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
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
