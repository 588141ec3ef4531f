package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the axis settings the app sets (widths in
 * dp).
 */
public abstract class AxisBase {

    private boolean enabled = true;
    private float gridLineWidth = 1f;
    private float axisLineWidth = 1f;
    private int labelCount = 6;
    private IAxisValueFormatter valueFormatter;
    private boolean axisMinCustom;
    private float axisMinimum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGridLineWidth(float width) {
        // The width is kept in dp as given, whereas the library converts it to pixels when it is
        // set, so this getter returns dp.
        gridLineWidth = width;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** Kept between 2 and 25, as in the library. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        // This is null until it is set; the library's getter falls back to a default formatter
        // instead.
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        axisMinCustom = true;
        axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return axisMinCustom;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
