package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): a pie slice, its value kept as y.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
