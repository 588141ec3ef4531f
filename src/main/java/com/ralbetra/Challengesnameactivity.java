/*
 * Hub screen for one challenge, chosen by which of four string extras is present: takebreak,
 * spring, checkless or readup. Each extra that holds its own name in any case sets the toolbar
 * title. A pager shows contacts and Facebook fragments. Tapping the send image opens the
 * challenge's sub-screen, but only when selectedOption is above zero; otherwise a toast asks the
 * user to pick one. Title and route test the extras in different orders, so they can disagree when
 * more than one extra is set.
 */
package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.fragment.Challengecontact_fragment;
import com.ralbetra.fragment.Challengefacebook_fragment;

import java.util.ArrayList;
import java.util.List;

public class Challengesnameactivity extends AppCompatActivity {
    /**
     * Attached to the pager in onCreate; every callback is empty, so page changes have no effect
     * here.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int pagenumber) {
            // nothing to do here

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // nothing to do here

        }


        @Override
        public void onPageScrollStateChanged(int state) {
            // Nothing to do here

        }
    };
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public ImageView imageView, imageView2;
    public LinearLayout linearLayout;
    /**
     * Gate for the send image: the click only moves on when this is above zero. It is public and
     * this class never changes it from 0.
     */
    public int selectedOption=0;
    /**
     * Each holds its intent extra, or null when that extra is absent.
     */
    public String takeBreak,spring,checkLess,readUp;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challengesname);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        takeBreak=getIntent().getStringExtra("takebreak");
        spring=getIntent().getStringExtra("spring");
        checkLess=getIntent().getStringExtra("checkless");
        readUp=getIntent().getStringExtra("readup");
        // The title checks run in sequence, so the last match wins: with both spring and checkless
        // set the title ends as "CHECK LESS", and readup overrides all three.
        if (spring!=null && spring.equalsIgnoreCase("spring")) {
            getSupportActionBar().setTitle("SPRING CLEANING");
        }
        if (takeBreak!=null && takeBreak.equalsIgnoreCase("takebreak")) {
            getSupportActionBar().setTitle("TAKE A BREAK");
        }
        if (checkLess!=null && checkLess.equalsIgnoreCase("checkless")) {
            getSupportActionBar().setTitle("CHECK LESS");
        }
        if (readUp!=null && readUp.equalsIgnoreCase("readup")) {
            getSupportActionBar().setTitle("READUP");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageView = (ImageView) findViewById(R.id.iv_send);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.mFragments.add(new Challengecontact_fragment());
        // The adapter title is not what the tab shows, because setText below replaces the tab's
        // label with "Contacts".
        pagerAdapter.mFragmentTitles.add("Conatcts");
        pagerAdapter.mFragments.add(new Challengefacebook_fragment());
        pagerAdapter.mFragmentTitles.add("Facebook");
        viewPager.setAdapter(pagerAdapter);


        viewPager.setOnPageChangeListener(pageChangeListener);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Creates one tab per adapter page, which is why tabs 0 and 1 exist for the setText calls.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setText("Contacts");
        tabLayout.getTabAt(1).setText("Facebook");






        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing tests spring first, then takebreak, then checkless: with spring and
                // checkless both set, the click opens the spring sub-screen even though the title
                // reads "CHECK LESS".
                if (selectedOption>0){
                    if (spring!=null && spring.equalsIgnoreCase("spring"))
                    {

                        Intent istart = new Intent(Challengesnameactivity.this, Spring_cleaning_subScreen1.class);
                        // CLEAR_TOP closes any activities above an existing instance of the target
                        // in the task; this screen itself is not finished after starting the
                        // sub-screen.
                        istart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(istart);

                    }else if (takeBreak!=null && takeBreak.equalsIgnoreCase("takebreak")) {

                        Intent istart = new Intent(Challengesnameactivity.this, Take_break_subscreen1.class);
                        istart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(istart);

                    }else if (checkLess!=null && checkLess.equalsIgnoreCase("checkless")) {

                        Intent istart = new Intent(Challengesnameactivity.this, Checkless_activity_subscreen.class);
                        istart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(istart);

                    }
                    else {
                        Intent istart = new Intent(Challengesnameactivity.this, Readup_subscreenactivity.class);
                        istart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(istart);

                    }

                }else {

                    // Shown instead of navigating while selectedOption is still 0 or below.
                    Toast.makeText(Challengesnameactivity.this,"Please select any one",Toast.LENGTH_SHORT).show();
                }



            }
        });


    }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {

        super.onResume();

    }
}
