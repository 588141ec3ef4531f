package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the chart's drawing area, handed to value
 * formatters.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        // This rectangle is never set here, so it stays empty.
        return contentRect;
    }
}
