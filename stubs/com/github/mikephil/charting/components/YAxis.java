package com.github.mikephil.charting.components;

/** MPAndroidChart stand-in (not served by Maven): a vertical axis, on the left or the right. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
