package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** MPAndroidChart stand-in (not served by Maven): one bar, plain or stacked (its values one on another). */
public class BarEntry extends Entry {
    private final float[] values;
    private final Drawable icon;

    public BarEntry(float x, float y) {
        super(x, y);
        values = new float[]{y};
        icon = null;
    }

    public BarEntry(float x, float[] values, Drawable icon) {
        super(x, sum(values));
        this.values = values;
        this.icon = icon;
    }

    /** The stacked values, bottom first. */
    public float[] getYVals() {
        return values;
    }

    public Drawable getIcon() {
        return icon;
    }

    private static float sum(float[] values) {
        float sum = 0;
        for (float v : values) sum += v;
        return sum;
    }
}
