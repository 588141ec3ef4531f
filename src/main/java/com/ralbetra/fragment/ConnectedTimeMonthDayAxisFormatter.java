/*
 * Labels the x axis of the month connected-time chart with day strings.
 */
package com.ralbetra.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class ConnectedTimeMonthDayAxisFormatter implements IAxisValueFormatter {
    /**
     * Holds one label per x position, starting at 0, so position 2 shows the third label.
     */
    public final ArrayList xVals;

    /**
     * The fragment argument is not stored; only the label list is used.
     */
    public ConnectedTimeMonthDayAxisFormatter(ConnectedTimeMonthFragment connectedTimeMonthFragment, ArrayList arrayList) {
        this.xVals = arrayList;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axisBase) {
        // The axis position is truncated to an int index into the day labels.
        return (String) this.xVals.get((int) value);
    }
}
