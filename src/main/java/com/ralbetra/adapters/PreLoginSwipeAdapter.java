/*
 * Maps seven positions to five fragment types: 2, 3 and 4 give First, Second and Third; 0 and 5
 * give Forth; 1, 6 and any other position give Zero. Example: settling on 6 shows Zero, the same
 * content as 1, so the activity can move to 1 with no visible change.
 */
package com.ralbetra.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.ralbetra.fragment.PreLoginSwipeFirstFragment;
import com.ralbetra.fragment.PreLoginSwipeForthFragment;
import com.ralbetra.fragment.PreLoginSwipeSecondFragment;
import com.ralbetra.fragment.PreLoginSwipeThirdFragment;
import com.ralbetra.fragment.PreLoginSwipeZeroFragment;

/**
 * Seven pages that let PreLoginSwipeActivity loop: page 0 repeats page 5 and page 6 repeats page 1,
 * so settling on either end jumps to its twin without a visible change.
 */
public class PreLoginSwipeAdapter extends FragmentStatePagerAdapter {

    public PreLoginSwipeAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 2:
                return new PreLoginSwipeFirstFragment();
            case 3:
                return new PreLoginSwipeSecondFragment();
            case 4:
                return new PreLoginSwipeThirdFragment();
            case 0:
            case 5:
                return new PreLoginSwipeForthFragment();
            // The default covers positions 1 and 6, the looping pair at the start and end, so both
            // are built from the same fragment type.
            default:
                return new PreLoginSwipeZeroFragment();
        }
    }

    @Override
    public int getCount() {
        return 7;
    }
}
