/*
 * Started on a new thread by PreLoginSwipeActivity, it posts the page change to the UI thread,
 * where views must be changed. Passing false skips the scroll animation.
 */
package com.ralbetra;

public class PageSwitchRunnable implements Runnable {
    public final PreLoginSwipeActivity activity;
    public final int page;

    public PageSwitchRunnable(PreLoginSwipeActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.viewPager.setCurrentItem(page, false);
            }
        });
    }
}
