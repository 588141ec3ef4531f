package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the lines of a LineChart.
 */
public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    /** Sets the formatter on every line. */
    public void setValueFormatter(IValueFormatter formatter) {
        for (ILineDataSet set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
