package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baseapp.common.mvp.view.BaseView;
import com.pelnevel.android.lyyd.timetable.entity.ClassmateEntity;

import java.util.List;

/**
 * Callbacks for classmate lists; errors and empty messages carry the request's error code.
 */
public interface ClassmateView extends BaseView {
    void showClassmates(List<ClassmateEntity> classmateEntityList);

    void showClassmateError(String errorCode, String errMsg);

    void showClassmateMessage(String errorCode, String emptyMsg);

    void showClassmateList(List<ClassmateEntity> classmateList);
}
