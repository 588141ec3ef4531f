package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): a line as LineData and LineChart see it
 * (the getters LineChart draws with; sizes in dp).
 */
public interface ILineDataSet {

    List<Entry> getValues();

    String getLabel();

    int getColor();

    int getCircleColor();

    float getCircleRadius();

    float getLineWidth();

    boolean isDrawCircleHoleEnabled();

    DashPathEffect getDashPathEffect();

    float getValueTextSize();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);
}
