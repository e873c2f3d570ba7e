/*
 * A single callback through which a view receives one CourseDetailEntity to display.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baseapp.common.mvp.view.BaseView;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;

public interface CourseDetailView extends BaseView {
    void showCourseDetail(CourseDetailEntity courseDetailEntity);
}
