package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): only formatNumber.
 */
public final class Utils {

    private Utils() {
    }

    /** The number rounded half up to digitCount decimals, grouped by thousands with commas if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingSize(3);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }
}
