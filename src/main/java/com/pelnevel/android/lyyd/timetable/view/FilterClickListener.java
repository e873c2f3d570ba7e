package com.pelnevel.android.lyyd.timetable.view;

import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.widget.TimeFilterPopup;

/**
 * Toolbar filter action. It swaps its label while the popup is open and creates the popup once,
 * reusing it on later clicks.
 */
class FilterClickListener implements View.OnClickListener {
    final AddCourseActivity activity;
    final ToolbarHelper toolbarHelper;

    FilterClickListener(AddCourseActivity activity, ToolbarHelper toolbarHelper) {
        this.activity = activity;
        this.toolbarHelper = toolbarHelper;
    }

    @Override
    public void onClick(View v) {
        // TimeFilterSelectListener restores the label when a time is picked.
        toolbarHelper.setRightText(activity.getString(R.string.sure_normal));
        if (activity.filterPopup == null) {
            activity.filterPopup = new TimeFilterPopup(activity.context,
                       new TimeFilterSelectListener(this));
        }
        // Anchored to filterView, which is set whenever this listener is attached.
        activity.filterPopup.showAsDropDown(activity.filterView);
        ActionLogger.log(activity.context, "audit_course_add_course_click_filter");
    }
}
