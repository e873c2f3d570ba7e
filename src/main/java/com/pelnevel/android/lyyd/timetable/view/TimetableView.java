/*
 * Callbacks for a timetable view: a loading signal, an error text, timetable data typed only as
 * Object, and a single CourseDetailEntity.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baseapp.common.mvp.view.BaseView;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;

public interface TimetableView extends BaseView {
    void showLoading();
    void showTimetableError(String message);

    void showTimetableData(Object timetableData);
    void showCourseItem(CourseDetailEntity courseDetailEntity);
}
