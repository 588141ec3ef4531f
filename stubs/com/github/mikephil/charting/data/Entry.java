package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): one point of a chart, with only the
 * members the app calls.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The data object is accepted as the library does; nothing in the app reads it back. */
    public Entry(float x, float y, Object data) {
        this(x, y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
