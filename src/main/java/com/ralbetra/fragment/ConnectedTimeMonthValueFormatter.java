/*
 * Formats the numbers drawn over the month connected-time chart as whole values, leaving some of
 * them blank.
 */
package com.ralbetra.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class ConnectedTimeMonthValueFormatter implements IValueFormatter {
    /**
     * Rounds to whole numbers.
     */
    public DecimalFormat format = new DecimalFormat("#0");
    public final ConnectedTimeMonthFragment fragment;

    public ConnectedTimeMonthValueFormatter(ConnectedTimeMonthFragment connectedTimeMonthFragment) {
        this.fragment = connectedTimeMonthFragment;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // only every second label is shown: zero and negative values are blank, and positive
        // values show only at odd x (the day's index), the same on every redraw.
        return (value <= 0.0f || (int) entry.getX() % 2 == 0) ? "" : this.format.format(value);
    }
}
