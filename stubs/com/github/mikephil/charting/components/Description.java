package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): the text drawn at the chart's bottom
 * right ("Description Label" until set, as in the library).
 */
public class Description {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
