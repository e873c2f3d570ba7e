package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** MPAndroidChart stand-in (not served by Maven): a named line through its points, against the left or right axis. */
public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.dependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return dependency;
    }

    public String getLabel() {
        return label;
    }

    public List<Entry> getEntries() {
        return entries;
    }
}
