/*
 * Chart marker that shows the highlighted entry's value in its tvContent text view, placed centred
 * above the touched point.
 */
package com.ralbetra.views;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.ralbetra.R;

import app.text.CommonUtils;

public class MyMarkerView extends MarkerView {

    public MPPointF offset;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed once from the size at the first call and cached, so later size
        // changes do not move it.
        if (offset == null)
            offset = new MPPointF(-(getWidth() / 2), -getHeight());
        return offset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        super.refreshContent(entry, highlight);

        TextView tvContent = (TextView) findViewById(R.id.tvContent);

        // Set the entry at the highlighted position
        if (entry instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) entry;
            // Candle entries show their high value with no decimals and with thousands separators.
            tvContent.setText(CommonUtils.newBuilder("").append(Utils.formatNumber(
                    candleEntry.getHigh(), 0, true)).toString());
        } else {
            // Other entries show y, with separator commas turned into dots; for example, 12,345
            // becomes 12.345.
            tvContent.setText(CommonUtils.newBuilder("").append(Utils.formatNumber(entry.getY(),
                    0, true).replace(",", ".")).toString());
        }
    }

}
