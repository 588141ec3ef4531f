package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the x axis, drawn at the top of the chart
 * (the library's default position).
 */
public class XAxis extends AxisBase {
}
