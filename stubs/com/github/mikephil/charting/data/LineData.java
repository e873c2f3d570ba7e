package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** MPAndroidChart stand-in (not served by Maven): the lines of a chart. */
public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
