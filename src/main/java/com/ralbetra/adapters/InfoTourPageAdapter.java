/*
 * Maps the tour pager's positions to new fragments: 1 to 4 give First to Fourth, and 0, like any
 * position outside 1 to 4, gives the home page. FragmentStatePagerAdapter may drop pages and ask
 * for them again as the user swipes, so getItem builds a new fragment on every call.
 */
package com.ralbetra.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.ralbetra.fragment.InfoTourFirstFragment;
import com.ralbetra.fragment.InfoTourFourthFragment;
import com.ralbetra.fragment.InfoTourHomeFragment;
import com.ralbetra.fragment.InfoTourSecondFragment;
import com.ralbetra.fragment.InfoTourThirdFragment;

/**
 * The five intro tour pages (0 to 4) shown by InfoTourHomeActivity.
 */
public class InfoTourPageAdapter extends FragmentStatePagerAdapter {

    public InfoTourPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new InfoTourFirstFragment();
            case 2:
                return new InfoTourSecondFragment();
            case 3:
                return new InfoTourThirdFragment();
            case 4:
                return new InfoTourFourthFragment();
            default:
                return new InfoTourHomeFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
