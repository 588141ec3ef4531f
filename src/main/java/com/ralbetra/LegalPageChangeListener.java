/*
 * Keeps LegalAndPrivacyActivity.currentPage in step with the pager. Each page selection stores the
 * new position on the activity and then asks the pager's adapter to rebuild its pages. Scroll and
 * scroll-state events are ignored.
 */
package com.ralbetra;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener that records the selected page on the activity and refreshes the adapter.
 */
public class LegalPageChangeListener implements ViewPager.OnPageChangeListener {

    public final LegalAndPrivacyActivity activity;
    public final ViewPager pager;


    public LegalPageChangeListener(LegalAndPrivacyActivity activity,
                                     ViewPager pager) {
        this.activity = activity;
        this.pager = pager;

    }

    @Override
    public void onPageSelected(int position) {

        // currentPage must be set before notifyDataSetChanged, because getItemPosition compares
        // against it during that call.
        activity.currentPage = position;
        // The pager must already have an adapter when a page is selected, because getAdapter() is
        // used here without a null check.
        pager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
