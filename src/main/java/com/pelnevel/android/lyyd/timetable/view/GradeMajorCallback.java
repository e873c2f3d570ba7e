/*
 * Receives the grade and major picked in the course filter popup and applies them to the
 * ChooseCourseActivity reached through its FilterClickListener. An unchanged pair only restores
 * the toolbar label and logs the click. A new pair is written into the activity's courseFilter,
 * pageIndex goes back to 1 and page 1 is requested, so showCourseDetails replaces the list instead
 * of appending to it.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;
import com.pelnevel.android.lyyd.timetable.widget.CourseFilterPopup;

class GradeMajorCallback implements CourseFilterPopup.OnFilterSelectedListener {
    final FilterClickListener<ChooseCourseActivity> filterClickListener;

    GradeMajorCallback(FilterClickListener<ChooseCourseActivity> listener) {
        filterClickListener = listener;
    }

    @Override
    public void onFilterSelected(GradeEntity gradeEntity, MajorEntity majorEntity) {
        filterClickListener.toolbarHelper.setRightText(filterClickListener.activity.getString(R.string.filter));
        ActionLogger.log(filterClickListener.activity.context, "audit_course_choose_course_click_filter2");
        // The comparison is by reference, so only the very same entity objects held by the filter
        // count as unchanged; the label reset and the log call above still happen.
        if (gradeEntity == filterClickListener.activity.courseFilter.getGrade() &&
                majorEntity == filterClickListener.activity.courseFilter.getMajor()) {
            return;
        }

        filterClickListener.activity.courseFilter.setMajor(majorEntity);
        filterClickListener.activity.courseFilter.setGrade(gradeEntity);
        // Page 1 makes the next result replace the list.
        filterClickListener.activity.pageIndex = 1;
        filterClickListener.activity.coursePresenter.loadCourses(filterClickListener.activity.academy.getXydm(),
                filterClickListener.activity.courseFilter,
                filterClickListener.activity.pageIndex);
        filterClickListener.activity.refreshLayout.setRefreshing(true);
        // Clears a no-more-data flag left by an earlier, exhausted filter so that pull-up loading
        // works again; the list is also scrolled back to the top.
        filterClickListener.activity.refreshLayout.setHasNoMoreData(false);
        filterClickListener.activity.listView.smoothScrollToPosition(0);
    }
}
