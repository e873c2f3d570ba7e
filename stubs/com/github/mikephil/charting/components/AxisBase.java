package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** MPAndroidChart stand-in (not served by Maven): an axis, whether it is drawn, its minimum and its labels. */
public abstract class AxisBase {
    private IAxisValueFormatter formatter;
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private Float minimum;
    private int labelCount = 6;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The lowest value shown: the set minimum, else the data's own lowest (0 at most). */
    public float minimumFor(float dataMin) {
        return minimum != null ? minimum : Math.min(0f, dataMin);
    }

    /** The label of a value: the formatter's, else the value as text. */
    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
