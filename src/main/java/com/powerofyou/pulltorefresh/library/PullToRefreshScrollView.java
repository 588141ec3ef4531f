/*
 * Pull-to-refresh container whose inner view is a ScrollView; the base class does the wrapping and
 * the gesture handling.
 */
package com.powerofyou.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes on a pull down; the layout's children of its tag go into the
 * ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // Gets the tag's attributes; a ScrollView accepts only one direct child, so the tag's
        // content has to sit inside a single layout.
        return new ScrollView(context, attrs);
    }
}
