/*
 * Callbacks a view implements to receive AuditCourseParams, a list of AcademyEntity items, a
 * result together with its message, and separate error, message and warning texts.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baseapp.common.mvp.view.BaseView;
import com.pelnevel.android.lyyd.timetable.entity.AcademyEntity;
import com.pelnevel.android.lyyd.timetable.entity.AuditCourseParams;

import java.util.List;

public interface AuditCourseView extends BaseView {
    void showAuditCourse(AuditCourseParams auditCourseParams);

    void showAuditResult(String result, String message);

    void showAcademyList(List<AcademyEntity> list);

    void showAuditError(String message);

    void showAuditMessage(String message);

    void showAuditWarning(String message);
}
