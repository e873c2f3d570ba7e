package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** MPAndroidChart stand-in (the library isn't served by Maven): turns an axis value into its label. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
