/*
 * Callbacks for a timetable filter view in two groups: term feedback as an error, a message or a
 * selection, and search feedback as hints, CourseDetailEntity results, and MajorEntity and
 * GradeEntity lists.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baseapp.common.mvp.view.BaseView;
import com.pelnevel.android.lyyd.timetable.entity.CourseDetailEntity;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;

import java.util.List;

public interface TimetableFilterView extends BaseView {
    void showTermError(String message);
    void showTermMessage(String message);
    /**
     * Unlike the other two term callbacks, this one also carries an error code.
     */
    void showTermSelection(String errorCode, String message);

    void showSearchHint(String message);
    void showCourseDetails(List<CourseDetailEntity> courseDetails);
    void showSavedSearchHint(String message);
    void showMajorList(List<MajorEntity> majorList);
    void showGradeList(List<GradeEntity> gradeList);
}
