package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): a y axis. Its minimum sets the lowest value
 * of the chart; its labels are not drawn.
 */
public class YAxis extends AxisBase {
}
