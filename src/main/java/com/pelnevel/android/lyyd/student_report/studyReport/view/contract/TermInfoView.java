package com.pelnevel.android.lyyd.student_report.studyReport.view.contract;

import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;

/** A screen that waits for the current term: null when there is none. */
public interface TermInfoView {
    void showTermInfo(TermInfo info);
}
