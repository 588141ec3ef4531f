package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the one data set of a PieChart. As in the
 * library, the value setters apply to the data set already set.
 */
public class PieData {

    private PieDataSet dataSet;

    public PieData() {
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextSize(float size) {
        if (dataSet != null) {
            dataSet.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        if (dataSet != null) {
            dataSet.setValueTextColor(color);
        }
    }

    public void setValueFormatter(IValueFormatter formatter) {
        if (dataSet != null) {
            dataSet.setValueFormatter(formatter);
        }
    }
}
