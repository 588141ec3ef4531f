package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): a row below the chart naming each data set
 * (or pie slice) next to a form in its colour. Only the values the app and the defaults use.
 */
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_RIGHT
    }

    public enum LegendForm {
        SQUARE, LINE
    }

    private boolean enabled = true;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
