package com.github.mikephil.charting.data;

/** MPAndroidChart stand-in (not served by Maven): bars and lines in one chart. */
public class CombinedData {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
