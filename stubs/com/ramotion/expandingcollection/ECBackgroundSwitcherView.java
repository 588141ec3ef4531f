package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Ramotion ExpandingCollection (not served here): the full-size background behind the
 * cards, showing the selected card's main background (switched without the library's animation).
 */
public class ECBackgroundSwitcherView extends ImageView {

    public ECBackgroundSwitcherView(Context context) {
        this(context, null);
    }

    public ECBackgroundSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    void showBackground(Integer resource) {
        if (resource != null) {
            setImageResource(resource);
        }
    }
}
