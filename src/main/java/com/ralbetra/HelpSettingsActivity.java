/*
 * Help screen with two tabbed pages, About and Contact, shown in a ViewPager. setupViewPager
 * builds a fresh adapter whose Contact page receives the current message field as its "Message"
 * argument, so the field must be set before the call that should carry it. onCreate builds the
 * pages once while message is still unset, then rebuilds them when the launching intent carries a
 * "Message" extra. The "Contact" and "WhyConnect" boolean extras choose the starting tab.
 */
package com.ralbetra;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetra.fragment.HelpContactUsFragment;
import com.ralbetra.fragment.WhyConnectFragment;
import com.ralbetra.util.ActionTitle;

import java.util.ArrayList;
import java.util.List;

public class HelpSettingsActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public ViewPagerAdapter adapter;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    /**
     * Text passed to the Contact page. It is null until onCreate reads the intent.
     */
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help_whats_hot);
        ActionTitle.setActionTitle(this);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("HELP");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager =  findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout =  findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Tab labels are set by index and match the order in which setupViewPager adds the pages.
        // These two indexes exist only because the adapter holds exactly two pages.
        tabLayout.getTabAt(0).setText("About");
        tabLayout.getTabAt(1).setText("Contact");
        // Any exception while reading the extras is ignored, leaving whatever message and tab
        // selection were reached.
        try {
            Intent intent = getIntent();
            if (intent.getStringExtra("Message") != null) {
                message = intent.getStringExtra("Message");
                // Rebuild the pages so the contact page receives the message
                setupViewPager(viewPager);
            } else {
                // Set after the first page build, so it only changes the field; the pages are not
                // rebuilt for it.
                message = "Nope";
            }
            // "Contact" is checked first, so it wins when both extras are true. With neither set,
            // the pager stays on its first page.
            if (intent.getBooleanExtra("Contact", false)) {
                tabLayout.getTabAt(1).select();
            } else if (intent.getBooleanExtra("WhyConnect", false)) {
                tabLayout.getTabAt(0).select();
            }
        } catch (Exception e) {
        }
        // Keeps the soft keyboard closed when the screen opens, even if a text field on a page
        // could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Each call replaces the adapter, so the pages are recreated with the current message value.
     * About is always index 0 and Contact index 1.
     */
    public final void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new WhyConnectFragment());
        adapter.titles.add("About");
        Fragment fragment = new HelpContactUsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Message", message);
        fragment.setArguments(bundle);
        adapter.fragments.add(fragment);
        adapter.titles.add("Contact");

        viewPager.setAdapter(adapter);

        // The listener methods are empty, so page changes need no extra handling here.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });

    }

    /**
     * Fragments and titles are parallel lists indexed by page position. They must be added in
     * pairs, or getPageTitle can go out of range.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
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
