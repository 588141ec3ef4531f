/*
 * Entry screen that either forwards a signed-in user straight to NavDrawerActivity or runs a
 * swipeable info tour that ends at PreLoginSwipeActivity. The user counts as signed in when the
 * "email" string in shared preferences is not empty; an empty one also schedules a log-in reminder
 * job. During the tour, a scroll callback keeps currentPage and the Back/Skip, Next and
 * get-started controls in step with the pager. The Next and Back handlers move currentPage and
 * hand the new index to TourPageSwitchRunnable on a new thread. Page index 4 is treated as the
 * last page.
 */
package com.ralbetra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralbetra.adapters.InfoTourPageAdapter;
import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.enums.NotificationsEnum;
import com.ralbetra.util.CustomMethods;
import com.ralbetra.util.JobScheduling;
import com.ralbetra.util.RalbeTraApplication;
import com.ralbetra.widget.CircleIndicator;

public class InfoTourHomeActivity extends Activity {

    public InfoTourPageAdapter pageAdapter;
    public ViewPager viewPager;
    public FrameLayout frameLayout;
    public View bottomLayout;
    public TextView nextText, backText;
    public Button getStartedButton;
    public CircleIndicator indicator;
    /**
     * Tour page index: written by the scroll callback and by the Next and Back handlers, and read
     * by both handlers to pick their action.
     */
    public int currentPage = 0;
    /**
     * Saved sign-in email read in onCreate. An empty value means the tour is shown.
     */
    public String email;
    public MySharedPreferences preferences;

    /**
     * Back is ignored while email is empty, so during the tour the user can only leave through
     * Skip, Next or Get Started.
     */
    @Override
    public void onBackPressed() {
     if(email != null && email.length() >0)
        super.onBackPressed();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be obtained before the email read below, and the application context
        // must be a RalbeTraApplication.
        preferences = ((DaggerAppComponent) ((RalbeTraApplication) getApplicationContext()).appComponent).mySharedPreferencesProvider.get();
        // The window feature is requested before setContentView, which only runs in the tour
        // branch further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        email = preferences.sharedPreferences.getString("email", "");
        preferences.sharedPreferences.getString("PASS_USER_NEW", "");


        if (TextUtils.isEmpty(email)) {
            JobScheduling.scheduleLogInReminderJob(getApplicationContext());
        }

        // Notifications are refreshed on every launch, whether or not the user is signed in.
        CustomMethods.refreshNotifications(getApplicationContext(), NotificationsEnum.INSIGHT_SECTION.LOGIN.name(), NotificationsEnum.INSIGHT_TYPE.NONE.name());

        if (!TextUtils.isEmpty(email)) {
            // Already signed in: skip the tour
            finish();
            // NEW_TASK with CLEAR_TOP starts the main screen, and the "FromSignUp" extra is always
            // true on this path.
            startActivity(new Intent(InfoTourHomeActivity.this, NavDrawerActivity.class).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("FromSignUp", true));
        } else {
            setContentView(R.layout.swiping_activity_main_infotour);
            frameLayout = findViewById(R.id.frame_layout);
            // Inflated without a parent and then added to the frame, so the tour controls sit on
            // top of the pager.
            bottomLayout = getLayoutInflater().inflate(R.layout.info_tour_bottom_layout, null);
            backText = bottomLayout.findViewById(R.id.info_tour_back);
            nextText = bottomLayout.findViewById(R.id.info_tour_next);
            indicator = bottomLayout.findViewById(R.id.infotourdot);
            getStartedButton = (Button) bottomLayout.findViewById(R.id.tv_get_started);
            AnimationUtils.loadAnimation(this, R.anim.push_from_bottom);
            viewPager = (ViewPager) findViewById(R.id.pager);
            pageAdapter = new InfoTourPageAdapter(getFragmentManager());
            viewPager.setAdapter(pageAdapter);
            // The indicator is bound after the adapter is set, so it can read the page count.
            indicator.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
            frameLayout.addView(bottomLayout);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The callback fires repeatedly during a swipe, with position as the leftmost
                    // visible page. For example, dragging from page 1 towards 0 reports 0 once
                    // page 0 shows, and the label turns to "Skip".
                    if (position == 0) {
                        backText.setText("Skip");
                    } else {
                        backText.setText("< Back");
                    }
                    // The last tour page shows the get started button instead of "Next"
                    if (position == 4) {
                        getStartedButton.setVisibility(View.VISIBLE);
                        nextText.setVisibility(View.INVISIBLE);
                    }
                    else {
                        nextText.setText("Next >");
                        getStartedButton.setVisibility(View.INVISIBLE);
                        nextText.setVisibility(View.VISIBLE);
                    }
                    // This keeps currentPage in line with swipes, so the buttons act on the page
                    // actually shown.
                    currentPage = position;

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            });
            nextText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On page 4 Next leaves the tour for the pre-login screen; on any other page
                    // it keeps the "Next >" label.
                    if (currentPage == 4) {
                        nextText.setText("Get Started ");
                        finish();
                        startActivity(new Intent(InfoTourHomeActivity.this, PreLoginSwipeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else
                        nextText.setText("Next >");
                    // Incremented before the runnable is built, so it receives the target index,
                    // e.g. 2 when Next is tapped on page 1.
                    currentPage++;
                    new Thread(new TourPageSwitchRunnable(InfoTourHomeActivity.this, currentPage)).start();
                }
            });

            getStartedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    startActivity(new Intent(InfoTourHomeActivity.this, PreLoginSwipeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            backText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On page 0 the label is forced to "Skip", so the test below exits the tour
                    // even if a scroll left a different label.
                    if (currentPage == 0) {
                        backText.setText("Skip");
                    }
                    if (backText.getText().equals("Skip")) {
                        finish();
                        startActivity(new Intent(InfoTourHomeActivity.this, PreLoginSwipeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        // Decremented first, so the runnable gets the previous page, e.g. 1 when
                        // Back is tapped on page 2.
                        currentPage--;
                        new Thread(new TourPageSwitchRunnable(InfoTourHomeActivity.this, currentPage)).start();
                    }
                }
            });

        }
    }

}
