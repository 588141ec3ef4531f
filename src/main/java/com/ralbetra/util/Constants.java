/*
 * Defines durations as millisecond counts, computed once at class load through TimeUnit; they are
 * long because thirty days is 2,592,000,000, which is more than an int holds.
 */
package com.ralbetra.util;

import java.util.concurrent.TimeUnit;

public class Constants {
    /**
     * Durations in milliseconds: three days = 259,200,000, five days = 432,000,000, one hour =
     * 3,600,000.
     */
    public final static long THREE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(3);
    public final static long FIVE_DAYS_MILLIS = TimeUnit.DAYS.toMillis(5);
    public final static long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    public final static long THIRTY_DAYS_MILLIS = TimeUnit.DAYS.toMillis(30);
    /**
     * One day is 86,400,000 and one minute is 60,000.
     */
    public final static long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    public final static long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);
}
