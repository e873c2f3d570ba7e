package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/** MPAndroidChart stand-in (not served by Maven): the bar sets of a chart. */
public class BarData {
    private final List<IBarDataSet> dataSets;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }
}
