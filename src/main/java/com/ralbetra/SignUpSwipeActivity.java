/*
 * Puts the four sign-up pages in a ViewPager under a shared overlay inflated into frame_layout,
 * wires the overlay's log-in and sign-up buttons to their click listeners, and keeps its four dots
 * in step with the pager. onCreate must set the content view before it looks up frame_layout and
 * pager. It must also inflate item_swipe into the frame before the buttons and dots can be found
 * there.
 */
package com.ralbetra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ralbetra.adapters.SignUpSwipeAdapter;

import app.listeners.LoginClickListener;
import app.listeners.SignupClickListener;

/**
 * Sign-up swipe: the four SignUpSwipe pages under the same overlay as PreLoginSwipeActivity
 * (item_swipe: log-in and sign-up buttons and four page dots). The overlay stays on every page and
 * the dot of the current page is lit.
 */
public class SignUpSwipeActivity extends Activity {

	public ViewPager viewPager;
	public SignUpSwipeAdapter pagerAdapter;
	public FrameLayout frame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.swiping_activity_main);

		frame = (FrameLayout) findViewById(R.id.frame_layout);
		// With attachToRoot true the overlay is added to frame itself, so the lookups below search
		// frame rather than a separate returned view.
		getLayoutInflater().inflate(R.layout.item_swipe, frame, true);
		Button loginbutton = (Button) frame.findViewById(R.id.login_button);
		Button signupbutton = (Button) frame.findViewById(R.id.signup_button);
		// Index i of this array is pager position i; the page listener relies on that order, so it
		// must match the adapter's page order.
		final ImageView[] dots = {
				(ImageView) frame.findViewById(R.id.button1),
				(ImageView) frame.findViewById(R.id.button2),
				(ImageView) frame.findViewById(R.id.button3),
				(ImageView) frame.findViewById(R.id.button4)};

		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new SignUpSwipeAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The page listener fires only when the page changes, so the dot for the opening page 0 is
		// lit here.
		dots[0].setBackgroundResource(R.drawable.dot_new_active);

		// Lights the dot of the selected page (0 → button1 … 3 → button4) and clears the others.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.length; i++) {
					dots[i].setBackgroundResource(i == position ? R.drawable.dot_new_active : R.drawable.dot_deactive);
				}
			}
		});

		loginbutton.setOnClickListener(new LoginClickListener(this));
		signupbutton.setOnClickListener(new SignupClickListener(this));
	}
}
