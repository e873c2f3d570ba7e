/*
 * Keeps the bar data given to setData and hands it to the base class's drawing with no lines,
 * where the library's chart also offers getData.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

/** MPAndroidChart stand-in (not served by Maven): a chart of bars. */
public class BarChart extends BarLineChartBase {
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected BarData barData() {
        return data;
    }

    @Override
    protected LineData lineData() {
        return null;
    }
}
