package com.pelnevel.android.lyyd.student_report.breakfastReport.view.contract;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivityApi;

/** A rank page's screen as the praise controller sees it: a praise done, or the server's message. */
public interface ReportPageView extends BaseActivityApi {
    void showMessage(String message);
}
