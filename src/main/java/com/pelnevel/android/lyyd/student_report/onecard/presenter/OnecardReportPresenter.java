package com.pelnevel.android.lyyd.student_report.onecard.presenter;

import com.pelnevel.android.lyyd.student_report.onecardReport.view.contract.OnecardReportView;
import com.pelnevel.android.lyyd.student_report.praise.controller.PraiseController;
import com.pelnevel.android.lyyd.student_report.term.TermInfoApi;

/**
 * Praise and cancel praise on the one-card rank page: params is the page's JSON ({"praiseId": the
 * student}); the page counts the praise itself (callBack is its own handler).
 */
public class OnecardReportPresenter {
    private final OnecardReportView view;

    public OnecardReportPresenter(OnecardReportView view) {
        this.view = view;
    }

    public void praise(String params, String callBack) {
        PraiseController.send(TermInfoApi.praisePath, PraiseController.fromPage("onecard", params), view, view::showError);
    }

    public void cancelPraise(String params, String callBack) {
        PraiseController.send(TermInfoApi.cancelPraisePath, PraiseController.fromPage("onecard", params), view, view::showError);
    }
}
