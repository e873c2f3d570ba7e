package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.data.c_2;
import com.pelnevel.android.lyyd.score.R$id;
import com.pelnevel.android.lyyd.score.R$layout;
import com.pelnevel.android.lyyd.score.entity.SubAndCls;

import d.e.a.a.b.d_2;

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
        LayoutInflater.from(getContext()).inflate(R$layout.mobile_campus_score_view_bar_chart, this, true);
        barChart = findViewById(R$id.barChart);
    }

    /**
     * Builds one bar data set per entry, named after the entry. Labels are collected in the same
     * order, so label index i names data set i.
     */
    public void setData(ArrayList<SubAndCls> list) throws Exception {
        list.addAll(list);
        ArrayList<String> labels = new ArrayList<String>();

        // setup x axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.K(XAxis.XAxisPosition.BOTTOM);
        xAxis.D(false);

        // setup left axis
        a_2 leftAxis = barChart.getAxisLeft();
        leftAxis.G(new d_2() {
            @Override
            public String a(float value, a_2 axis) {
                // Left-axis values are shown as raw float text, e.g. 50f becomes "50.0".
                return String.valueOf(value);
            }
        });
        leftAxis.C(0f);

        a_2 rightAxis = barChart.getAxisRight();
        rightAxis.g(false);

        ArrayList<d.e.a.a.d.b.a_2> dataSets = new ArrayList<>();
        // Labels are added in list order, which makes each label's index match its data set's
        // position. ChartLabelFormatter depends on that match.
        for(SubAndCls subAndCls : list) {
            labels.add(subAndCls.name);

            ArrayList<c_2> entries = getDataSet(subAndCls);
            d.e.a.a.d.b.a_2 barDataSet = new com.github.mikephil.charting.data.b_2(entries, subAndCls.name);
            dataSets.add(barDataSet);
        }

        xAxis.G(new ChartLabelFormatter(labels));
        xAxis.B(labels.size());

        com.github.mikephil.charting.data.a_2 data = new com.github.mikephil.charting.data.a_2(dataSets);
        barChart.setData(data);
    }

    private ArrayList<c_2> getDataSet(SubAndCls subAndCls) {
        ArrayList<c_2> set = new ArrayList<>();
        // Entry x positions run 0..size-1 in the same order as subAndCls.data.
        for(int i = 0; i< subAndCls.data.size(); i++) {
            SubAndCls.DataBean dataBean = subAndCls.data.get(i);
            set.add(new c_2( i, 100));
        }

        return set;
    }

    static class ChartLabelFormatter implements d_2 {
        private ArrayList<String> labels;

        public ChartLabelFormatter(ArrayList<String> labels) {
            this.labels = labels;
        }

        @Override
        public String a(float value, a_2 axis) {
            // The axis value is truncated to an int and used as a list index. Every value the axis
            // asks for must be in 0..labels.size()-1, or get throws IndexOutOfBoundsException.
            return labels.get((int) value);
        }
    }
}
