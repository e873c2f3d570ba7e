/*
 * Declares the calls a library report screen receives: the term details to show, or an error
 * message.
 */
package com.pelnevel.android.lyyd.student_report.libraryReport.view.contract;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivityApi;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;

public interface LibraryReportView extends BaseActivityApi {
    void showTermInfo(TermInfo info);

    void showError(String error);
}
