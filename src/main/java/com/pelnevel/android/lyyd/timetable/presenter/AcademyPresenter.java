/*
 * Issues the auditing entry screen's three GET requests and routes each reply to a method of the
 * AuditCourseView given at construction. The requests are independent of one another, and nothing
 * is stored here; each reply only goes to the view.
 */
package com.pelnevel.android.lyyd.timetable.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.timetable.entity.AcademyEntity;
import com.pelnevel.android.lyyd.timetable.entity.AuditCourseParams;
import com.pelnevel.android.lyyd.timetable.view.AuditCourseView;

import java.util.ArrayList;

/**
 * The auditing entry: the academies, the school's auditing settings and the search hint.
 */
public class AcademyPresenter extends TimetableRequests {
    private final AuditCourseView view;

    public AcademyPresenter(AuditCourseView view) {
        this.view = view;
    }

    public void loadAcademies() {
        get("getAcademies", new ListRequestCallback<AcademyEntity>(AcademyEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<AcademyEntity> result, Object tag) {
                view.showAcademyList(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // The message comes before the code in showAuditResult.
                view.showAuditResult(msg, code);
            }

            @Override
            public void onFinish(Object tag) {
                // Ends the view's loading state through onLoadFinish. The other two requests here
                // do not override onFinish.
                view.onLoadFinish();
            }
        });
    }

    public void loadAuditParams() {
        get("getAuditParams", new NetCallback<AuditCourseParams>(AuditCourseParams.class) {
            @Override
            public void onSuccess(String code, String msg, String data, AuditCourseParams result, Object tag) {
                // Only success is handled here. On failure this presenter does not tell the view,
                // which keeps whatever settings it had.
                view.showAuditCourse(result);
            }
        });
    }

    /** The server's hint goes to showAuditError; without it, showAuditMessage falls back. */
    public void loadSearchHint() {
        get("getSearchHint", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                // result is the hint string parsed from the response.
                view.showAuditError(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.showAuditMessage(msg);
            }
        });
    }
}
