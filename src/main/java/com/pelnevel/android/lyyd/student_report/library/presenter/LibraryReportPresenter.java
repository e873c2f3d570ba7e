/*
 * Serves the library rank screen. loadTermInfo fetches the current term through TermInfoRepository
 * and hands it to the view. praise and cancelPraise send a library body carrying the screen's xn
 * and xq through PraiseController.send, whose errors reach showError.
 */
package com.pelnevel.android.lyyd.student_report.library.presenter;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.student_report.libraryReport.view.contract.LibraryReportView;
import com.pelnevel.android.lyyd.student_report.praise.controller.PraiseController;
import com.pelnevel.android.lyyd.student_report.studyReport.entity.TermInfo;
import com.pelnevel.android.lyyd.student_report.term.TermInfoApi;
import com.pelnevel.android.lyyd.student_report.term.model.TermInfoRepository;
import com.pelnevel.android.lyyd.student_report.term.model.TermInfoSource;

/**
 * The library rank screen's work: the current term (null to the view when there is none or it
 * fails), and praise and cancel praise of the term's rank; the page counts the praise itself
 * (callBack is its own handler).
 */
public class LibraryReportPresenter {
    private final LibraryReportView view;
    private final TermInfoSource repository = new TermInfoRepository();

    public LibraryReportPresenter(LibraryReportView view) {
        this.view = view;
    }

    public void loadTermInfo() {
        repository.fetchTermInfo(new NetCallback<TermInfo>(TermInfo.class) {
            @Override
            public void onSuccess(String code, String msg, String data, TermInfo result, Object tag) {
                view.showTermInfo(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.showTermInfo(null);
            }
        });
    }

    /**
     * callBack is not used; the result reaches the screen only through send's toast or showError.
     */
    public void praise(String callBack, String xn, String xq) {
        PraiseController.send(TermInfoApi.praisePath, body(xn, xq), view, view::showError);
    }

    public void cancelPraise(String callBack, String xn, String xq) {
        PraiseController.send(TermInfoApi.cancelPraisePath, body(xn, xq), view, view::showError);
    }

    private static JsonObject body(String xn, String xq) {
        // Unlike the breakfast body, praiseId is empty, and the rank is named by xn and xq, giving
        // {"report":"library","praiseId":"","xn":...,"xq":...}.
        JsonObject body = PraiseController.body("library", "");
        body.addProperty("xn", xn);
        body.addProperty("xq", xq);
        return body;
    }
}
