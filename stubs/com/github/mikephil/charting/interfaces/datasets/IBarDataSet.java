package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** MPAndroidChart stand-in (not served by Maven): a named set of bars. */
public interface IBarDataSet {
    String getLabel();

    List<BarEntry> getEntries();
}
