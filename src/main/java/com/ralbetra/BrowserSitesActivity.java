/*
 * Shows browsing-site statistics in a two-tab pager: a days fragment under "LAST 7 DAYS" and a
 * months fragment under "LAST MONTH". The inner adapter serves fragments and titles from two
 * parallel lists, filled in tab order. The "Fragment" string extra picks the starting tab, and
 * "month" opens the second. The options menu adds a share action, alongside the up arrow.
 */
package com.ralbetra;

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
import com.ralbetra.fragment.BrowserSitesDaysFragment;
import com.ralbetra.fragment.BrowserSitesMonthsFragment;
import com.ralbetra.util.ActionTitle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BrowserSitesActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    /**
     * The "Fragment" extra from the launching intent; it is compared with "month" to choose the
     * starting page.
     */
    public String frag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_timespent);
        getApplicationContext();
        ActionTitle.setActionTitle(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Fragments and titles are added in step, so index i in one list pairs with index i in the
        // other; getPageTitle would throw for a page that has no matching title.
        pagerAdapter.mFragments.add(new BrowserSitesDaysFragment());
        pagerAdapter.mFragmentTitles.add("LAST 7 DAYS");
        pagerAdapter.mFragments.add(new BrowserSitesMonthsFragment());
        pagerAdapter.mFragmentTitles.add("LAST MONTH");
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int position) {}
        });

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // setupWithViewPager builds one tab per adapter page, so getTabAt(0) and getTabAt(1) exist
        // only because two fragments were added; the setText calls then give those tabs their
        // labels.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("LAST 7 DAYS");
        tabLayout.getTabAt(1).setText("LAST MONTH");

        // Pretend there is no hardware menu key so the overflow menu is always shown
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Forces the private static ViewConfiguration flag to false through reflection; if the
            // field is missing or access is denied, the exception is swallowed and the menu keeps
            // the device's default behaviour.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {}

        frag = getIntent().getStringExtra("Fragment");
        // "month" selects page index 1; any other value leaves the pager on index 0, its default.
        if (frag.equals("month")) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so the
     * instances in mFragments are the ones shown unless the manager restores earlier ones.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragments = new ArrayList<>();
        public final List<String> mFragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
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
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Shares the current screen through ActionTitle under the label "Browsing Habits";
            // returning true marks the item as handled.
            case R.id.action_share:
                ActionTitle.shareScreen(this, "Browsing Habits");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
