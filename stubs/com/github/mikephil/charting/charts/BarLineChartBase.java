/*
 * Draws bars and lines on a canvas scaled to one range taken from all the data; unlike
 * MPAndroidChart, it draws no legend, description or grid lines, never draws the right axis, and
 * scales every line against the left axis whatever its axis dependency.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * MPAndroidChart stand-in (the library isn't served by Maven): a chart with an x axis and two y
 * axes that draws its bars (stacked values one on another, a colour per set and per stack) and
 * its lines through their points, scaled to the data, with the x axis' labels under the entries.
 */
public abstract class BarLineChartBase extends View {
    private static final int[] COLORS = {0xFF4A90E2, 0xFFE94B4B, 0xFF50C878, 0xFFF5A623, 0xFF9B59B6};
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    protected abstract BarData barData();

    protected abstract LineData lineData();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData bars = barData();
        LineData lines = lineData();
        float maxX = 0, maxY = 0, minY = 0;
        if (bars != null) for (IBarDataSet set : bars.getDataSets()) for (BarEntry e : set.getEntries()) {
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
            minY = Math.min(minY, e.getY());
        }
        if (lines != null) for (LineDataSet set : lines.getDataSets()) for (Entry e : set.getEntries()) {
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
            minY = Math.min(minY, e.getY());
        }
        // Only the left axis sets the lowest value, and the x range always starts at 0, where the
        // library takes both from the data.
        minY = axisLeft.minimumFor(minY);
        if (maxY <= minY) maxY = minY + 1;
        float left = 60, top = 20, right = getWidth() - 20, bottom = getHeight() - 40;
        if (right <= left || bottom <= top) return;
        float slot = (right - left) / (maxX + 1);
        float scale = (bottom - top) / (maxY - minY);
        paint.setColor(Color.GRAY);
        paint.setTextSize(20);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawText(axisLeft.label(maxY), 0, top + 10, paint);
            canvas.drawText(axisLeft.label(minY), 0, bottom, paint);
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        // A label goes at each whole x from 0 to maxX, whatever setLabelCount was given.
        for (int x = 0; x <= maxX; x++) {
            float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + 30 : top;
            canvas.drawText(xAxis.label(x), left + slot * x + 4, labelY, paint);
        }
        if (bars != null) {
            int sets = bars.getDataSets().size();
            for (int s = 0; s < sets; s++) {
                for (BarEntry e : bars.getDataSets().get(s).getEntries()) {
                    float width = slot * 0.8f / sets;
                    float x0 = left + slot * e.getX() + slot * 0.1f + width * s;
                    float base = 0;
                    float[] stack = e.getYVals();
                    for (int k = 0; k < stack.length; k++) {
                        paint.setColor(COLORS[(s + k) % COLORS.length]);
                        canvas.drawRect(x0, bottom - (base + stack[k] - minY) * scale, x0 + width, bottom - (base - minY) * scale, paint);
                        base += stack[k];
                    }
                }
            }
        }
        if (lines != null) {
            paint.setStrokeWidth(4);
            for (int s = 0; s < lines.getDataSets().size(); s++) {
                paint.setColor(COLORS[(s + 3) % COLORS.length]);
                Entry previous = null;
                for (Entry e : lines.getDataSets().get(s).getEntries()) {
                    float x = left + slot * e.getX() + slot / 2, y = bottom - (e.getY() - minY) * scale;
                    canvas.drawCircle(x, y, 6, paint);
                    if (previous != null) {
                        canvas.drawLine(left + slot * previous.getX() + slot / 2, bottom - (previous.getY() - minY) * scale, x, y, paint);
                    }
                    previous = e;
                }
            }
            paint.setStrokeWidth(0);
        }
    }
}
