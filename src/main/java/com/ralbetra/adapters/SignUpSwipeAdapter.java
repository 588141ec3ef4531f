/*
 * Maps pager positions to new sign-up fragments each time the pager asks. getCount's 4 matches the
 * four dots that SignUpSwipeActivity lights by position.
 */
package com.ralbetra.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.ralbetra.fragment.SignUpSwipeFirstFragment;
import com.ralbetra.fragment.SignUpSwipeFourFragment;
import com.ralbetra.fragment.SignUpSwipeSecondFragment;
import com.ralbetra.fragment.SignUpSwipeThirdFragment;

/**
 * The four pages of SignUpSwipeActivity, in the order their names give: First, Second, Third,
 * Four.
 */
public class SignUpSwipeAdapter extends FragmentStatePagerAdapter {

    public SignUpSwipeAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SignUpSwipeFirstFragment();
            case 1:
                return new SignUpSwipeSecondFragment();
            case 2:
                return new SignUpSwipeThirdFragment();
            // Position 3 lands here, as would any larger position; getCount keeps the pager from
            // asking past 3.
            default:
                return new SignUpSwipeFourFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
