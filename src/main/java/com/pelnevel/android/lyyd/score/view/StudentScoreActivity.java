package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.ScoreExpandAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;

import java.util.ArrayList;

/**
 * 学生成绩单页面
 */
public class StudentScoreActivity extends BaseActivityEx {

    private HistoryRecordManager studentService;
    private ScoreExpandAdapter scoreAdapter;

    private ExpandableListView listView;
    private MultiStateView stateView;
    private String studentName;
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_score_activity_student_score;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        listView = (ExpandableListView) findView(R.id.common_rl_expandlv);

        scoreAdapter = new ScoreExpandAdapter();
        listView.setAdapter(scoreAdapter);

        studentService = new HistoryRecordManager();
        loadScores();
    }

    @Override
    public void initToolbar(ToolbarHelper tbHelper) {
        super.initToolbar(tbHelper);
        // The name comes from the intent extra. If that extra is absent, String.format prints
        // "null成绩单".
        tbHelper.setTitle(String.format("%s成绩单", studentName));
    }

    private void loadScores() {
        // The request is keyed by the student id taken from the intent.
        studentService.setStudentScoreCallback(new ListRequestCallback<StudentMessage>(StudentMessage.class) {
            @Override
            public void onSuccess(String url, String errcode, String msg, ArrayList<StudentMessage> entityList, Object tag) {
                // Content is shown only when at least one record arrives. A null or empty list
                // shows the empty state.
                if (entityList != null && entityList.size() > 0) {
                    showContent(stateView);
                    scoreAdapter.setData(entityList);
                } else {
                    showEmpty(stateView);
                }
            }
        }).getStudentScore(studentId);
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Both keys are set by openStudentScore on the search page. Either value may still be null
        // here.
        studentName = intent.getStringExtra("studentName");
        studentId = intent.getStringExtra("studentId");
        return true;
    }
}
