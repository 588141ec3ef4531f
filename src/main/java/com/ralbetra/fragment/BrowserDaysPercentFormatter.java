package com.ralbetra.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Shows slice values as whole percents, e.g. 25.0 becomes "25%". Values under 6 are blanked to
 * match the empty slice labels.
 */
public class BrowserDaysPercentFormatter implements IValueFormatter {
    public BrowserDaysPercentFormatter(BrowserDaysFragment fragment) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        if (value >= 6)
        {
            DecimalFormat mFormat = new DecimalFormat("#0");
            return mFormat.format(value) + "%";
        }
        else
            return "";
    }
}
