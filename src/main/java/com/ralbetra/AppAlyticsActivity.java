package com.ralbetra;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.fragment.BottomAppsFagment;
import com.ralbetra.fragment.TopAppsFragment;
import com.ralbetra.util.ActionTitle;
import com.ralbetra.util.CustomMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the top and bottom app-usage pages. On every create it checks the usage-stats app-op and
 * opens the permission instructions when the op is not allowed.
 */
public class AppAlyticsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;

    public Activity activity;

    /**
     * This is the tab that a user will choose to load directly.
     **/
    public String tab;

    /**
     * This is the position of the viewPager when it is changed.
     **/
    public int selectedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activtiy_timespent);

        getApplicationContext();
        ActionTitle.setActionTitle(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setTitle("APP-ALYTICS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new TopAppsFragment());
        pagerAdapter.titles.add("TOP 12");


        pagerAdapter.fragments.add(new BottomAppsFagment());
        pagerAdapter.titles.add("BOTTOM 12");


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
                // The page is recorded before notifyDataSetChanged so that getItemPosition reports
                // it as POSITION_NONE, which makes the adapter rebuild the page just selected.
                selectedPosition = position;
                viewPager.getAdapter().notifyDataSetChanged();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        //noinspection ConstantConditions
        tabLayout.getTabAt(0).setText("TOP 12");

        //noinspection ConstantConditions
        tabLayout.getTabAt(1).setText("BOTTOM 12");


        try {
            Intent intent = getIntent();
            // "Tab" picks the starting page: MONTH opens the second page and DAYS the first,
            // compared ignoring case. Any other value keeps page 0. The menu relaunch below puts a
            // null "Tab", so hasExtra is true, equalsIgnoreCase throws, and the empty catch leaves
            // page 0 showing.
            if (intent.hasExtra("Tab")) {
                tab = intent.getStringExtra("Tab");

                if (tab.equalsIgnoreCase(NotificationsEnum.INSIGHT_TYPE.MONTH.name())) {
                    //noinspection ConstantConditions
                    viewPager.setCurrentItem(1);
                } else if (tab.equalsIgnoreCase(NotificationsEnum.INSIGHT_TYPE.DAYS.name())) {
                    //noinspection ConstantConditions
                    viewPager.setCurrentItem(0);
                }
            }
        } catch (Exception e) {
        }

        CustomMethods.refreshNotifications(getApplicationContext(), NotificationsEnum.INSIGHT_SECTION.APPUSAGE.name(), NotificationsEnum.INSIGHT_TYPE.NONE.name());

        /* See if the user has granted permission; otherwise launch the permission activity */
        boolean granted = false;
        // Only MODE_ALLOWED for the usage-stats op on this app's uid counts as granted. The
        // default, ignored and errored modes, and a missing package, all count as not granted.
        try {
            PackageManager packageManager = this.activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.activity.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) this.activity.getSystemService(APP_OPS_SERVICE);
            int mode = 0;
            mode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                    applicationInfo.uid, applicationInfo.packageName);
            granted = (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            granted = false;
        }
        // This activity stays beneath the instructions screen. That screen finishes itself on
        // resume once the permission is granted.
        if (!granted) {
            Intent intent = new Intent(this, AppUsagePermissionInstructionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }


    } // end onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        // Both menu resources are inflated into the same menu: the share items first, then the
        // usage-duration items.
        menuInflater.inflate(R.menu.share, menu);
        menuInflater.inflate(R.menu.usage_duration, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();

        // Each range option relaunches this activity with a "Title" and a "Start" time in epoch
        // milliseconds. finish() runs first, so the current instance is dropped rather than kept
        // beneath the new one.
        Intent intent = new Intent(AppAlyticsActivity.this, AppAlyticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Tab", (String) null);

        Calendar startTime = Calendar.getInstance();

        switch (id) {
            case R.id.action_share:
                ActionTitle.shareScreen(this, "App-alytics");
                return true;
            case R.id.today:
                // If the user selects the today option
                startTime.add(Calendar.DAY_OF_YEAR, 0);
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                startTime.set(Calendar.MILLISECOND, 0);

                finish();

                intent.putExtra("Title", "TODAY");
                intent.putExtra("Start", startTime.getTimeInMillis());
                startActivity(intent);

                return true;
            case R.id.last_hour:
                // If the user selects the last hour option
                long millisecond = System.currentTimeMillis();
                // 60 × 60 × 1000 = 3,600,000 ms, so this is one hour before now.
                millisecond -= 3600000L;

                finish();

                intent.putExtra("Title", "LAST HOUR");
                intent.putExtra("Start", millisecond);
                startActivity(intent);

                return true;

            case R.id.last_week:
                // If the user selects the last week option
                startTime.add(Calendar.DAY_OF_YEAR, -7);

                finish();

                intent.putExtra("Title", "LAST WEEK");
                intent.putExtra("Start", startTime.getTimeInMillis());
                startActivity(intent);

                return true;

            case R.id.last_month:
                // If the user selects the last month option
                startTime.add(Calendar.MONTH, -1);

                finish();

                intent.putExtra("Title", "LAST MONTH");
                intent.putExtra("Start", startTime.getTimeInMillis());
                startActivity(intent);

                return true;

            case R.id.all_time:
                // If the user selects the all time option
                finish();

                intent.putExtra("Title", "ALL TIME");
                // 0 is the epoch, so this range has no lower bound.
                intent.putExtra("Start", 0L);
                startActivity(intent);

                return true;

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Using FragmentStatePagerAdapter so that the selected page can be
     * recreated when the page changes.
     **/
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

        /**
         * POSITION_NONE makes FragmentStatePagerAdapter remove the selected page and call getItem
         * again. getItem returns the same list entry, so only that page's view is recreated.
         * indexOf returns -1 for an object not in the list, which never equals a page position, so
         * such objects fall through to super.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = fragments.indexOf(object);
            if (index == selectedPosition) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    } // end class ViewPagerAdapter

} // end class AppAlyticsActivity
