package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): what LineDataSet and PieDataSet share.
 * Sizes are kept in dp and converted when drawn.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public int getColor() {
        return colors[0];
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        // This is null until it is set; the library's getter returns its default value formatter
        // instead.
        return valueFormatter;
    }
}
