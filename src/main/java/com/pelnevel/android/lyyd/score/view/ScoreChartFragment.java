/*
 * Shows a combined bar-and-line chart of per-class score statistics for the query string passed in
 * the "data" argument. newInstance stores the string, onCreate reads it back and creates the
 * ScoreService, and initViews finds the chart and calls loadScores, which reads both of those
 * fields. When the request succeeds, the bar step installs a fresh CombinedData on the chart. The
 * line step then fetches that same CombinedData from the chart and adds the average line to it.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.entity.SubScore;
import com.pelnevel.android.lyyd.score.service.ScoreService;

import java.util.ArrayList;

/**
 * 成绩统计报表fragment
 */
public class ScoreChartFragment extends BaseFragment {
    /**
     * Query string passed to getSubScores; stays null when the fragment has no arguments.
     */
    private String data;

    private ScoreService scoreService;

    private CombinedChart chart;

    /**
     * Stores the query under "data", the key onCreate reads back.
     */
    public static ScoreChartFragment newInstance(String data) {
        ScoreChartFragment fragment = new ScoreChartFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_fragment_combined_chart;
    }

    @Override
    public void initViews() {
        chart = (CombinedChart) findView(R.id.combinedChart);
        loadScores();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = getArguments().getString("data");
        }

        scoreService = new ScoreService();
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean shouldInitOnCreate(Bundle savedInstanceState) {
        return true;
    }

    private void loadScores() {
        // Only onSuccess is overridden, so the chart changes only on success. setSubScoreCallback
        // returns the service, which lets getSubScores be chained onto it.
        scoreService.setSubScoreCallback(new ListRequestCallback<SubScore>(SubScore.class) {
            @Override
            public void onSuccess(String url, String errcode, String msg, ArrayList<SubScore> scoreChartList, Object tag) {
                // The order matters: showBarData creates the CombinedData that showLineData then
                // reads back with chart.getData().
                showBarData(scoreChartList);
                showLineData(scoreChartList);
            }
        }).getSubScores(data);
    }

    private void showBarData(ArrayList<SubScore> scoreChartList) {
        CombinedData combinedData = new CombinedData();
        combinedData.setData(buildBarData(scoreChartList));
        chart.setData(combinedData);
    }

    /**
     * Builds one BarDataSet per class, labelled with clzz. Each set holds a single stacked entry
     * at x = i, with pass and fail as its two segments. For example, two classes with pass/fail
     * 30/2 and 25/5 give bars at x 0 and 1, stacked [30, 2] and [25, 5].
     */
    private BarData buildBarData(ArrayList<SubScore> subScoreList) {
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < subScoreList.size(); i++) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            SubScore subScore = subScoreList.get(i);
            entries.add(new BarEntry(i, new float[]{Float.valueOf(subScore.pass), Float.valueOf(subScore.fail)},
                    getResources().getDrawable(R.mipmap.icon_share)));

            BarDataSet barDataSet = new BarDataSet(entries, subScore.clzz);
            dataSets.add(barDataSet);
        }
        return new BarData(dataSets);
    }

    /**
     * Adds the line data to the CombinedData the bar step installed, then sets it again so the
     * chart draws both layers.
     */
    private void showLineData(ArrayList<SubScore> scoreChartList) {
        CombinedData combinedData = chart.getData();
        combinedData.setData(buildLineData(scoreChartList));
        chart.setData(combinedData);
    }

    /**
     * Places one point per class at the same x index as that class's bar, with y = avg, so each
     * average sits above its bar. The series is plotted against the left axis.
     */
    private LineData buildLineData(ArrayList<SubScore> subScoreList) {
        // This local variable shadows the data field, which holds the query string.
        LineData data = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < subScoreList.size(); i++) {
            SubScore subScore = subScoreList.get(i);
            entries.add(new Entry(i, Float.valueOf(subScore.avg)));
        }

        LineDataSet lineDataSet = new LineDataSet(entries, "平均分");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        data.addDataSet(lineDataSet);

        return data;
    }
}
