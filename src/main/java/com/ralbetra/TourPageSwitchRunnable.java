/*
 * A Runnable that may be run from any thread: run reposts the page change to
 * InfoTourHomeActivity's UI thread, where the activity's viewPager is moved to the stored
 * position.
 */
package com.ralbetra;

/**
 * Moves the tour's pager to a fixed page without animation. The target position is captured at
 * construction.
 */
public class TourPageSwitchRunnable implements Runnable {

    public final InfoTourHomeActivity activity;
    public final int position;


    public TourPageSwitchRunnable(InfoTourHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;

    }

    public void run() {
        // Page changes must happen on the UI thread
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                activity.viewPager.setCurrentItem(position, false);
            }
        });
    }
}
