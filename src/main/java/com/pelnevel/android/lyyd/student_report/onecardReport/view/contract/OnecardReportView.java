package com.pelnevel.android.lyyd.student_report.onecardReport.view.contract;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivityApi;

/** The one-card rank screen as its presenter sees it: a praise done, or an error. */
public interface OnecardReportView extends BaseActivityApi {
    void showError(String error);
}
