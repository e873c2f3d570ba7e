package com.pelnevel.android.lyyd.timetable.view;

import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.widget.CourseFilterPopup;
import com.pelnevel.android.lyyd.timetable.widget.TimeFilterPopup;

/**
 * Toolbar filter action. It swaps its label while the popup is open and creates the popup once,
 * reusing it on later clicks.
 * On AddCourseActivity it opens the time popup; on ChooseCourseActivity it opens the grade/major
 * popup under the filter button. While the popup is open, the button shows the confirm label.
 */
@SuppressWarnings("unchecked")
class FilterClickListener<A extends BaseActivity> implements View.OnClickListener {
    final A activity;
    final ToolbarHelper toolbarHelper;

    FilterClickListener(A activity, ToolbarHelper toolbarHelper) {
        this.activity = activity;
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onClick(View v) {
        // TimeFilterSelectListener restores the label when a time is picked.
        toolbarHelper.setRightText(activity.getString(R.string.sure_normal));
        if (activity instanceof AddCourseActivity) {
            AddCourseActivity activity = (AddCourseActivity) this.activity;
            if (activity.filterPopup == null) {
                activity.filterPopup = new TimeFilterPopup(activity.context,
                           new TimeFilterSelectListener((FilterClickListener<AddCourseActivity>) this));
            }
            // Anchored to filterView, which is set whenever this listener is attached.
            activity.filterPopup.showAsDropDown(activity.filterView);
            ActionLogger.log(activity.context, "audit_course_add_course_click_filter");
        } else if (activity instanceof ChooseCourseActivity) {
            ChooseCourseActivity activity = (ChooseCourseActivity) this.activity;
            // The popup is built once with the lists loaded so far. Later lists reach it through
            // setGrades and setMajors.
            if (activity.filterPopup == null) {
                activity.filterPopup = new CourseFilterPopup(activity.context, activity.grades, activity.majors, new GradeMajorCallback((FilterClickListener<ChooseCourseActivity>) this));
            }
            // filterButton is non-null here, because this listener is only attached where filterButton
            // is assigned.
            activity.filterPopup.showAsDropDown(activity.filterButton);
            ActionLogger.log(activity.context, "audit_course_choose_course_click_filter_switch");
        }
    }
}
