package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here). The app only tests for it and reads
 * getHigh(); the constructor is the library's, keeping the high shadow value.
 */
public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
