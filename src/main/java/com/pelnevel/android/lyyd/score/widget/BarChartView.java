/*
 * Shows a list of SubAndCls items as a bar chart inside an inflated layout. The constructors
 * inflate the layout and look up the BarChart once. setData then sets up the axes, turns each item
 * into its own bar data set through getDataSet, and gives the item names to ChartLabelFormatter,
 * which maps x positions back to names. setData relies on barChart having been found by init, so
 * it can only run after construction.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.SubAndCls;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class BarChartView extends FrameLayout {
    private BarChart barChart;

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes this FrameLayout the parent, so findViewById on
        // the next line can reach the chart.
        LayoutInflater.from(getContext()).inflate(R.layout.mobile_campus_score_view_bar_chart, this, true);
        barChart = findViewById(R.id.barChart);
    }

    public void setData(ArrayList<SubAndCls> list) throws Exception {
        ArrayList<String> labels = new ArrayList<String>();

        // setup x axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        // setup left axis
        AxisBase leftAxis = barChart.getAxisLeft();
        // Left-axis labels are the plain float text, so a tick at 50 reads "50.0".
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf(value);
            }
        });
        // Bars start from zero on the left axis, and the right axis is switched off below, so only
        // one scale is drawn.
        leftAxis.setAxisMinimum(0f);

        AxisBase rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        // Each item yields one data set, named after the item, and one x-axis label, both in list
        // order.
        for(SubAndCls subAndCls : list) {
            labels.add(subAndCls.name);

            ArrayList<BarEntry> entries = getDataSet(subAndCls);
            IBarDataSet barDataSet = new BarDataSet(entries, subAndCls.name);
            dataSets.add(barDataSet);
        }

        xAxis.setValueFormatter(new ChartLabelFormatter(labels));
        // Asks for one label slot per item; for example, three items request three labels.
        xAxis.setLabelCount(labels.size());

        BarData data = new BarData(dataSets);
        barChart.setData(data);
    }

    /**
     * Builds one entry per element of the item's data list and uses the element's index as the x
     * position, so a list of four gives x = 0, 1, 2, 3.
     */
    private ArrayList<BarEntry> getDataSet(SubAndCls subAndCls) {
        ArrayList<BarEntry> set = new ArrayList<>();
        for(int i = 0; i< subAndCls.data.size(); i++) {
            SubAndCls.DataBean dataBean = subAndCls.data.get(i);
            set.add(new BarEntry( i, 100));
        }

        return set;
    }

    /**
     * Turns an x-axis value back into the name at that index in the list given at construction.
     */
    static class ChartLabelFormatter implements IAxisValueFormatter {
        private ArrayList<String> labels;

        public ChartLabelFormatter(ArrayList<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The axis value is truncated to an int and used as a list index. Values outside
            // 0..labels.size()-1 have no label and are shown as empty text.
            int index = (int) value;
            if (index < 0 || index >= labels.size()) {
                return "";
            }
            return labels.get(index);
        }
    }
}
