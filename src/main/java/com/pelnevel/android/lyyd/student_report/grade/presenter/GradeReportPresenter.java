package com.pelnevel.android.lyyd.student_report.grade.presenter;

import com.pelnevel.android.lyyd.student_report.gradeReport.view.contract.GradeReportView;
import com.pelnevel.android.lyyd.student_report.praise.controller.PraiseController;
import com.pelnevel.android.lyyd.student_report.term.TermInfoApi;

/**
 * Praise and cancel praise on the GPA rank page: params is the page's JSON ({"praiseId": the
 * student}); the page counts the praise itself (callBack is its own handler).
 */
public class GradeReportPresenter {
    private final GradeReportView view;

    public GradeReportPresenter(GradeReportView view) {
        this.view = view;
    }

    public void praise(String params, String callBack) {
        PraiseController.send(TermInfoApi.praisePath, PraiseController.fromPage("grade", params), view, view::showError);
    }

    public void cancelPraise(String params, String callBack) {
        PraiseController.send(TermInfoApi.cancelPraisePath, PraiseController.fromPage("grade", params), view, view::showError);
    }
}
