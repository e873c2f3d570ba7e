package com.pelnevel.android.lyyd.timetable.view;

import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.widget.CourseFilterPopup;

/**
 * Opens the grade/major popup under the filter button. While the popup is open, the button shows
 * the confirm label.
 */
class FilterClickListener implements View.OnClickListener {
    final ChooseCourseActivity activity;
    final ToolbarHelper toolbarHelper;

    FilterClickListener(ChooseCourseActivity activity, ToolbarHelper toolbarHelper) {
        this.activity = activity;
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onClick(View v) {
        toolbarHelper.setRightText(activity.getString(R.string.sure_normal));
        // The popup is built once with the lists loaded so far. Later lists reach it through
        // setGrades and setMajors.
        if (activity.filterPopup == null) {
            activity.filterPopup = new CourseFilterPopup(activity.context, activity.grades, activity.majors, new GradeMajorCallback(this));
        }
        // filterButton is non-null here, because this listener is only attached where filterButton
        // is assigned.
        activity.filterPopup.showAsDropDown(activity.filterButton);
        ActionLogger.onEvent(activity.context, "audit_course_choose_course_click_filter_switch");
    }
}
