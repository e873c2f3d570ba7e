/*
 * Shows one student's transcript as an expandable list, with semesters as groups and courses as
 * children. parseIntent picks the student from the intent extras or falls back to the signed-in
 * user. The toolbar, the score request and the click setup all read the studentId and studentName
 * it sets. initViews attaches a ScoreExpandAdapter and requests the scores. initListener allows
 * opening a course's detail only on the signed-in user's own transcript.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.R;
import com.pelnevel.android.lyyd.score.adapter.ScoreExpandAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;
import com.pelnevel.android.lyyd.score.service.HistoryRecordManager;
import com.pelnevel.android.lyyd.student_score.entity.CourseScoreInfo;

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
        // The name comes from the intent extra, or is the signed-in student's own.
        tbHelper.setTitle(String.format("%s成绩单", studentName));
    }

    private void loadScores() {
        // The request is keyed by the student id taken from the intent (or the signed-in student's).
        studentService.setStudentScoreCallback(new ListRequestCallback<StudentMessage>(StudentMessage.class) {
            @Override
            public void onSuccess(String url, String errcode, String msg, ArrayList<StudentMessage> entityList, Object tag) {
                // A null or empty list shows the empty state. Otherwise the content is shown and
                // the adapter gets the list. Failures are not handled here.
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
        // A student's own transcript opens a course's score detail (RouteConstants.SCORE_DETAIL).
        if (!studentId.equals(UserInfoHolder.getUser().getUserId())) return;
        // The group index selects the semester entry, which supplies XN and XQ. The child index
        // selects the course, whose KCDM, KCMC and CJ build the CourseScoreInfo. Returning true
        // marks the click as handled.
        listView.setOnChildClickListener((parent, v, group, child, id) -> {
            StudentMessage semester = scoreAdapter.getGroup(group);
            StudentMessage.CourseBean course = scoreAdapter.getChild(group, child);
            Bundle bundle = new Bundle();
            bundle.putSerializable("scoreInfo", new CourseScoreInfo(course.KCDM, course.KCMC, course.CJ));
            bundle.putString("xn", semester.XN);
            bundle.putString("xq", semester.XQ);
            navigateTo(context, RouteConstants.SCORE_DETAIL, bundle);
            return true;
        });
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Both keys are set by openStudentScore on the search page; the app list's 成绩查询 sets
        // none and shows the signed-in student's own transcript.
        UserEntity user = UserInfoHolder.getUser();
        // Both values depend only on whether "studentId" is present. If it is present, the name is
        // read from "studentName" even when that extra is missing, and String.format then prints a
        // null name as the text null.
        studentName = intent.hasExtra("studentId") ? intent.getStringExtra("studentName") : user.getUserName();
        studentId = intent.hasExtra("studentId") ? intent.getStringExtra("studentId") : user.getUserId();
        return true;
    }
}
