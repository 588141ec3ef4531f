/*
 * Runs the pre-login swipe pages in a ViewPager that loops by jumping: settling on position 0
 * moves to 5, and reaching position 6 moves to 1. An overlay inflated from item_swipe, holding the
 * login and signup buttons and four page dots, is put into frame on most pages. It is taken off
 * around the looping positions. The dots light up for positions 2 to 5.
 */
package com.ralbetra;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ralbetra.adapters.PreLoginSwipeAdapter;

import app.listeners.PreLoginLoginClickListener;
import app.listeners.PreLoginSignupClickListener;

public class PreLoginSwipeActivity extends Activity implements ActionBar.TabListener {

	public ViewPager viewPager;
	public PreLoginSwipeAdapter pagerAdapter;
	public FrameLayout frame;
	public View swipe;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.swiping_activity_main);

		frame = (FrameLayout) findViewById(R.id.frame_layout);

		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent, since it is attached to and removed from frame as the pages
		// scroll.
		swipe = inflater.inflate(R.layout.item_swipe, null);
		Button loginbutton = (Button) swipe.findViewById(R.id.login_button);
		Button signupbutton = (Button) swipe.findViewById(R.id.signup_button);
		final ImageView button1 = (ImageView) swipe.findViewById(R.id.button1);
		final ImageView button2 = (ImageView) swipe.findViewById(R.id.button2);
		final ImageView button3 = (ImageView) swipe.findViewById(R.id.button3);
		final ImageView button4 = (ImageView) swipe.findViewById(R.id.button4);


		// Initilization
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new PreLoginSwipeAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Starts on position 1, the first page after the leading wrap page.
		viewPager.setCurrentItem(1);


		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// This runs many times per swipe, and the branches are tested in order. Position 0
				// with zero offset is therefore caught here before the later position 0 check. The
				// jump itself goes through PageSwitchRunnable on a new thread.
				if (position == 0 && positionOffset == 0.0) {
					frame.removeAllViews();
					frame.addView(swipe);
					// wrap around from the leading page to page 5
					new Thread(new PageSwitchRunnable(PreLoginSwipeActivity.this, 5)).start();
				} else if (position == 1) {

					frame.removeAllViews();
				} else if (position == 6) {
					frame.removeAllViews();
					// wrap around from the trailing page to page 1
					new Thread(new PageSwitchRunnable(PreLoginSwipeActivity.this, 1)).start();

				} else if ((position == 5 || position == 0) && positionOffset > 0.0) {

					// Position 5 or 0 while moving toward a wrap page hides the overlay. Example:
					// dragging from 5 toward 6 gives position 5 with an offset above 0.
					frame.removeAllViews();


				} else {
					// The remaining cases, such as positions 2 to 4, or 5 at rest, show the
					// overlay. Removing first avoids adding a view that already has a parent.
					frame.removeAllViews();
					frame.addView(swipe);
				}
			}

			@Override
			public void onPageSelected(int position) {

				Log.e("image", "image" + position);

				button1.setBackgroundResource(R.drawable.dot_deactive);
				button2.setBackgroundResource(R.drawable.dot_deactive);
				button3.setBackgroundResource(R.drawable.dot_deactive);
				button4.setBackgroundResource(R.drawable.dot_deactive);
				// Positions 0, 1 and 6 leave every dot inactive.
				if (position == 2) {
					button1.setBackgroundResource(R.drawable.dot_new_active);
				} else if (position == 3) {
					button2.setBackgroundResource(R.drawable.dot_new_active);
				} else if (position == 4) {
					button3.setBackgroundResource(R.drawable.dot_new_active);

				} else if (position == 5) {
					button4.setBackgroundResource(R.drawable.dot_new_active);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


		loginbutton.setOnClickListener(new PreLoginLoginClickListener(this));
		signupbutton.setOnClickListener(new PreLoginSignupClickListener(this));
	}





	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

}
