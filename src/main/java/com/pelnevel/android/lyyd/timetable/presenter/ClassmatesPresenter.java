/*
 * Posts two lookups for the classmates screen and reports each to the ClassmateView given at
 * construction. loadClassmates identifies one meeting of a course by term, course code, week,
 * weekday and first section. loadHighestScorePeople identifies a course by term, name and score.
 * Each lookup reports to its own pair of success and error methods, and both end with
 * onLoadFinish.
 */
package com.pelnevel.android.lyyd.timetable.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.timetable.entity.ClassmateEntity;
import com.pelnevel.android.lyyd.timetable.view.ClassmateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The people of a course meeting (its classmates), or the people with a course's highest score.
 */
public class ClassmatesPresenter extends TimetableRequests {
    private final ClassmateView view;

    public ClassmatesPresenter(ClassmateView view) {
        this.view = view;
    }

    /** The course dm of the term, met in week djz on weekday xqj from section djj. */
    public void loadClassmates(String xn, String xq, String dm, String djz, String xqj, String djj) {
        // The keys are the server's parameter names. post sends the values as given, in a JSON
        // body.
        Map<String, Object> params = new HashMap<>();
        params.put("xn", xn);
        params.put("xq", xq);
        params.put("dm", dm);
        params.put("djz", djz);
        params.put("xqj", xqj);
        params.put("djj", djj);
        post("getClassmates", params, new ListRequestCallback<ClassmateEntity>(ClassmateEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<ClassmateEntity> result, Object tag) {
                view.showClassmates(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // code comes before msg here, the opposite order from AcademyPresenter's call to
                // showAuditResult.
                view.showClassmateError(code, msg);
            }

            @Override
            public void onFinish(Object tag) {
                view.onLoadFinish();
            }
        });
    }

    /**
     * Sends the score under the key zgfzscj. The reply has the same shape as the classmates list
     * but goes to showClassmateList and showClassmateMessage instead.
     */
    public void loadHighestScorePeople(String xn, String xq, String kcmc, String score) {
        Map<String, Object> params = new HashMap<>();
        params.put("xn", xn);
        params.put("xq", xq);
        params.put("kcmc", kcmc);
        params.put("zgfzscj", score);
        post("getHighestScorePeople", params, new ListRequestCallback<ClassmateEntity>(ClassmateEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<ClassmateEntity> result, Object tag) {
                view.showClassmateList(result);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                view.showClassmateMessage(code, msg);
            }

            @Override
            public void onFinish(Object tag) {
                // Shared with loadClassmates, so the view ends loading the same way for both
                // lookups.
                view.onLoadFinish();
            }
        });
    }
}
