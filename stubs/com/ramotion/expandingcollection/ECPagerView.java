package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for Ramotion ExpandingCollection (not served here): a ViewPager of cards, the
 * neighbouring cards peeking in at the sides. Selecting a card switches the background view to the
 * card's main background and tells the listener.
 */
public class ECPagerView extends FrameLayout {

    public interface OnCardSelectedListener {
        void cardSelected(int newPosition, int oldPosition, int totalElements);
    }

    private final ViewPager pager;
    private ECPagerViewAdapter adapter;
    private ECBackgroundSwitcherView backgroundSwitcher;
    private OnCardSelectedListener onCardSelectedListener;
    private int currentPosition;

    public ECPagerView(Context context) {
        this(context, null);
    }

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        int side = (int) (40 * getResources().getDisplayMetrics().density);
        pager.setClipToPadding(false);
        pager.setPadding(side, side, side, side);
        pager.setPageMargin(side / 2);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int oldPosition = currentPosition;
                currentPosition = position;
                updateBackground();
                if (onCardSelectedListener != null) {
                    onCardSelectedListener.cardSelected(position, oldPosition, adapter.getCount());
                }
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        this.adapter = adapter;
        currentPosition = 0;
        pager.setAdapter(adapter);
        updateBackground();
    }

    public void setBackgroundSwitcherView(ECBackgroundSwitcherView backgroundSwitcher) {
        this.backgroundSwitcher = backgroundSwitcher;
        updateBackground();
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        onCardSelectedListener = listener;
    }

    private void updateBackground() {
        if (backgroundSwitcher != null && adapter != null && currentPosition < adapter.getCount()) {
            backgroundSwitcher.showBackground(adapter.getDataset().get(currentPosition).getMainBackgroundResource());
        }
    }
}
