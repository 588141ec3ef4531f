package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): each data set drawn as a polyline of its
 * entries scaled to the view, with circles, value texts, x labels on top and the marker at the
 * tapped point. The y range runs from the left axis minimum (if set) to 10% above the highest value.
 */
public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    /**
     * Of the y axes, only the left axis minimum is ever read. No y axis line, label or grid is
     * drawn here, while MPAndroidChart draws both y axes by default.
     */
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private MarkerView mMarker;
    private boolean mDrawGridBackground;
    private float mXMin, mXMax, mYMin, mYMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** There is no zoom in this stand-in. */
    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        float textSize = dp(10f);
        if (mXAxis.isEnabled()) {
            content.top += textSize + dp(6f);
        }
        content.inset(dp(12f), dp(12f));
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMin > mXMax) {
            return;
        }
        if (mAxisLeft.isAxisMinCustom()) {
            mYMin = mAxisLeft.getAxisMinimum();
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        // Only the top gets 10% headroom here, while MPAndroidChart's default also leaves 10%
        // below the lowest value when no minimum is set.
        mYMax += (mYMax - mYMin) * 0.1f;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas, content, textSize);
        }

        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            List<Entry> entries = set.getValues();
            Path path = new Path();
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                if (j == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setPathEffect(set.getDashPathEffect());
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            IValueFormatter formatter = set.getValueFormatter();
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = px(e.getX());
                float y = py(e.getY());
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, mPaint);
                }
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, i, mViewPortHandler)
                        : Utils.formatNumber(e.getY(), 1, false);
                if (set.getValueTextSize() > 0f) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(text, x, y - radius - dp(3f), mPaint);
                }
            }
        }

        // Only the marker shows the selection here, while MPAndroidChart also draws horizontal and
        // vertical highlight lines through the selected point by default.
        if (mMarker != null && mHighlight != null) {
            Entry e = getEntryForHighlight(mHighlight);
            if (e != null) {
                mMarker.refreshContent(e, mHighlight);
                mMarker.draw(canvas, px(e.getX()), py(e.getY()));
            }
        }
    }

    /** Labels about labelCount apart (whole steps once a step exceeds 1), with a grid line each. */
    private void drawXAxis(Canvas canvas, RectF content, float textSize) {
        IAxisValueFormatter formatter = mXAxis.getValueFormatter();
        float range = mXMax - mXMin;
        float step = range / mXAxis.getLabelCount();
        if (step > 1f) {
            step = (float) Math.ceil(step);
        }
        int steps = step > 0f ? (int) (range / step + 0.001f) : 0;
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
        canvas.drawLine(content.left, content.top, content.right, content.top, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i <= steps; i++) {
            float value = mXMin + i * step;
            float x = px(value);
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            String label = formatter != null ? formatter.getFormattedValue(value, mXAxis)
                    : Utils.formatNumber(value, 0, false);
            canvas.drawText(label, x, content.top - dp(6f), mPaint);
        }
    }

    private float px(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return mXMax == mXMin ? content.centerX()
                : content.left + (x - mXMin) / (mXMax - mXMin) * content.width();
    }

    private float py(float y) {
        RectF content = mViewPortHandler.getContentRect();
        // The phase scales the distance from the axis minimum, so lines rise from the bottom edge.
        // MPAndroidChart multiplies the value itself by the y phase, so with a non-zero minimum
        // the two start from different places.
        return content.bottom - (y - mYMin) * mPhase / (mYMax - mYMin) * content.height();
    }

    /** The entry nearest to the tap, on any line. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Every entry competes by on-screen distance with no limit, so a tap anywhere on the chart
        // selects something. MPAndroidChart first picks the closest x value and ignores taps
        // beyond its maximum highlight distance.
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float dx = px(e.getX()) - x;
                float dy = py(e.getY()) - y;
                float distance = dx * dx + dy * dy;
                if (distance < best) {
                    best = distance;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        List<ILineDataSet> sets = mData.getDataSets();
        if (highlight.getDataSetIndex() >= sets.size()) {
            return null;
        }
        for (Entry e : sets.get(highlight.getDataSetIndex()).getValues()) {
            if (e.getX() == highlight.getX()) {
                return e;
            }
        }
        return null;
    }
}
