/*
 * Pull-to-refresh container whose inner view is a GridView; the base class does the wrapping and
 * the gesture handling.
 */
package com.powerofyou.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that refreshes on a pull down. The GridView attributes of its tag (numColumns,
 * spacing, ...) apply to the GridView.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // Gets the tag's attributes, so GridView settings from XML apply; the one-argument
        // constructor passes null, which leaves the GridView defaults.
        return new GridView(context, attrs);
    }
}
