package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): what LineChart and PieChart share. A plain
 * View that keeps its data and draws it; a tap selects the nearest value. No zoom, drag or rotation.
 */
public abstract class Chart<T> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected float mPhase = 1f;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Selects the first given value, or none for null. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept and the rest are dropped, while MPAndroidChart keeps
        // and draws every highlight in the array.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Grows the values from zero over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // One phase drives everything here, while MPAndroidChart runs separate x and y phases,
        // each over its own duration, so x can reveal entries from left to right as y grows.
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            mPhase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The value under a tap, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight highlight);

    /** Fills the legend's labels and colours. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Draws mData (not null) inside mViewPortHandler's content rect. */
    protected abstract void drawChart(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A tap on the value that is already selected selects it again here, while
            // MPAndroidChart's touch listener clears the selection and reports onNothingSelected
            // for a repeated tap.
            mHighlight = getHighlightByTouchPoint(event.getX(), event.getY());
            Entry entry = mHighlight == null ? null : getEntryForHighlight(mHighlight);
            if (entry == null) {
                mHighlight = null;
            }
            if (mSelectionListener != null) {
                if (entry == null) {
                    mSelectionListener.onNothingSelected();
                } else {
                    mSelectionListener.onValueSelected(entry, mHighlight);
                }
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(dp(12f));
        if (mData == null) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", content.centerX(), content.centerY(), mPaint);
            return;
        }
        String description = mDescription.getText();
        if (description != null && !description.isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right - dp(4f), content.bottom - dp(4f), mPaint);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, content);
        }
        drawChart(canvas);
    }

    /** Draws the legend in one row at the bottom of content and takes its height off content. */
    private void drawLegend(Canvas canvas, RectF content) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        float formSize = dp(mLegend.getFormSize());
        float gap = dp(6f);
        mPaint.setTextSize(dp(10f));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float width = 0f;
        for (String label : labels) {
            width += formSize + gap + mPaint.measureText(label == null ? "" : label) + 2 * gap;
        }
        float rowHeight = Math.max(formSize, mPaint.getTextSize()) + 2 * gap;
        float x = mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT
                ? content.right - width : content.left + gap;
        float centerY = content.bottom - rowHeight / 2f;
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                mPaint.setStrokeWidth(dp(3f));
                canvas.drawLine(x, centerY, x + formSize, centerY, mPaint);
            } else {
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mPaint);
            }
            x += formSize + gap;
            String label = labels.get(i) == null ? "" : labels.get(i);
            mPaint.setColor(Color.BLACK);
            canvas.drawText(label, x, centerY + mPaint.getTextSize() / 3f, mPaint);
            x += mPaint.measureText(label) + 2 * gap;
        }
        content.bottom -= rowHeight;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
