package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baseapp.common.mvp.view.BaseView;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.CourseItemEntity;

import java.util.List;

/**
 * Callbacks of the add-course list: a page of teachers' courses or its failure, and the results
 * of adding (0 error, 1 added, 2 time clash to confirm, 3 already added) and removing a course.
 */
public interface AddCourseView extends BaseView {
    void onCourseListLoaded(List<CourseItemEntity> list);

    void onListLoadFailed(String error, String message);

    void onLoadFailed(String message);

    void onActionFailed(String message);

    void onAddCourseResult(CourseDetailEntity course, int result);

    void onRemoveCourseResult(CourseDetailEntity course);
}
