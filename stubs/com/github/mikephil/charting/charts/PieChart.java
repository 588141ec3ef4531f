package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart v3.0.x (not served here): one arc per entry, sized by value and
 * starting at the top, with an optional hole, its value and label texts, and the centre text. A
 * tap on a slice selects it; there is no rotation by touch.
 */
public class PieChart extends Chart<PieData> {

    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private final RectF mCircleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** In percent of the radius: a half-transparent ring around the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** Values are shown as percentages of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** There is no rotation by touch in this stand-in. */
    public void setRotationEnabled(boolean enabled) {
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        for (int i = 0; i < set.getValues().size(); i++) {
            labels.add(set.getValues().get(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = total();
        if (set == null || total <= 0f) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f - dp(4f);
        float cx = content.centerX();
        float cy = content.centerY();
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        List<PieEntry> entries = set.getValues();
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        // Every slice is drawn at the full radius, even when selected. MPAndroidChart pushes the
        // selected slice outward by the data set's selection shift, so here a selection shows no
        // change on the chart.
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f * mPhase;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle + gap / 2f, Math.max(0f, sweep - gap), true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }

        IValueFormatter formatter = set.getValueFormatter();
        float textRadius = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getY() / total * 360f * mPhase;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + textRadius * (float) Math.cos(middle);
            float y = cy + textRadius * (float) Math.sin(middle);
            float value = mUsePercentValues ? e.getY() / total * 100f : e.getY();
            String text = formatter != null ? formatter.getFormattedValue(value, e, 0, mViewPortHandler)
                    : Utils.formatNumber(value, 1, false);
            mPaint.setColor(set.getValueTextColor());
            canvas.drawText(text, x, y, mPaint);
            if (e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y + mPaint.getTextSize(), mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole && mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            canvas.drawText(mCenterText.toString(), cx, cy, mPaint);
        }
    }

    private float total() {
        float total = 0f;
        if (mData.getDataSet() != null) {
            for (PieEntry e : mData.getDataSet().getValues()) {
                total += e.getY();
            }
        }
        return total;
    }

    /** The slice under the tap; its x is the slice index. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float total = total();
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        if (total <= 0f || Math.hypot(dx, dy) > mCircleBox.width() / 2f) {
            return null;
        }
        float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - 270f + 720f) % 360f;
        List<PieEntry> entries = mData.getDataSet().getValues();
        float start = 0f;
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getY() / total * 360f;
            if (angle < start) {
                return new Highlight(i, entries.get(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight highlight) {
        PieDataSet set = mData.getDataSet();
        int index = (int) highlight.getX();
        return set == null || index < 0 || index >= set.getValues().size() ? null : set.getValues().get(index);
    }
}
