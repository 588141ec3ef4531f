/*
 * Formats the pie-slice values of the browsing month chart as whole percentages.
 */
package com.ralbetra.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class BrowserMonthPercentFormatter implements IValueFormatter {
    /**
     * The fragment argument is not kept, so the formatting depends only on the value.
     */
    public BrowserMonthPercentFormatter(BrowserMonthFragment monthFragment) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Values under 6% get no text, matching the empty slice labels. For example, 25.0 is shown
        // as "25%".
        if (value >= 6.0f) {
            // DecimalFormat rounds half-even by default, so 6.5 prints "6%" and 7.5 prints "8%".
            return new DecimalFormat("#0").format((double) value) + "%";
        }
        return "";
    }
}
