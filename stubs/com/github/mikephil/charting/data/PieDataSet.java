package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the slices of a PieChart.
 */
public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float spaceDp) {
        // The gap is stored unclamped, whereas the library limits it to between 0 and 20.
        sliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
