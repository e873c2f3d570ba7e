/*
 * Draws only the bar and line parts of its data, where the library's chart also draws scatter,
 * candle and bubble data.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/** MPAndroidChart stand-in (not served by Maven): bars and lines in one chart. */
public class CombinedChart extends BarLineChartBase {
    private CombinedData data;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedData getData() {
        return data;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected BarData barData() {
        return data == null ? null : data.getBarData();
    }

    @Override
    protected LineData lineData() {
        return data == null ? null : data.getLineData();
    }
}
