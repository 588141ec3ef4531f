package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): one line of a LineChart, with only the
 * setters the app calls (widths and radii in dp).
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private int circleColor = Color.rgb(140, 234, 255);
    private float circleRadius = 8f;
    private float lineWidth = 2.5f;
    private boolean drawCircleHole = true;
    private DashPathEffect dashPathEffect;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** The library's deprecated name for setCircleRadius. */
    public void setCircleSize(float size) {
        // Any radius is taken here; the library ignores radii below 1 and converts the rest to
        // pixels.
        circleRadius = size;
    }

    public void setLineWidth(float width) {
        // The width is stored unclamped in dp; the library limits it to between 0.2 and 10 and
        // converts it to pixels.
        lineWidth = width;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** The area under the line is not filled (the library fills it only after setDrawFilled(true), which the app never calls). */
    public void setFillAlpha(int alpha) {
    }

    /** See setFillAlpha. */
    public void setFillColor(int color) {
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
