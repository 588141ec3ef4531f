package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): a layout the chart draws at the selected
 * value. Subclasses fill it in refreshContent and place it with getOffset.
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Sizes the marker; subclasses set their content after calling it. */
    public void refreshContent(Entry e, Highlight highlight) {
        layoutToContent();
    }

    /** The marker's top left corner relative to the selected point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    /** Draws the marker at the point (posX, posY) of the chart, moved by getOffset(). */
    public void draw(Canvas canvas, float posX, float posY) {
        layoutToContent();
        // The offset is used unchanged, whereas the library's draw adjusts it to keep the marker
        // inside the chart, so here the marker can run past the chart's edges.
        MPPointF offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void layoutToContent() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
