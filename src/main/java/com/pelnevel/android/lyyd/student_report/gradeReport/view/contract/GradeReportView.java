package com.pelnevel.android.lyyd.student_report.gradeReport.view.contract;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivityApi;

/** The GPA rank screen as its presenter sees it: a praise done, or an error. */
public interface GradeReportView extends BaseActivityApi {
    void showError(String errMsg);
}
