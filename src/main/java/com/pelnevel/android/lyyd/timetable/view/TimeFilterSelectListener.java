/*
 * Handles a time picked in the popup that FilterClickListener opens. It restores the toolbar's
 * filter label and, only when the time differs from the filter's current one, stores it and
 * reloads courses from page 1 with the list scrolled to the top.
 */
package com.pelnevel.android.lyyd.timetable.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.widget.TimeFilterPopup;

class TimeFilterSelectListener implements TimeFilterPopup.TimeFilterListener {
    final FilterClickListener<AddCourseActivity> filterClickListener;

    TimeFilterSelectListener(FilterClickListener<AddCourseActivity> filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    @Override
    public void onTimeSelected(int selectedTime) {
        final AddCourseActivity activity = filterClickListener.activity;
        filterClickListener.toolbarHelper.setRightText(activity.getString(
                R.string.filter));
        ActionLogger.log(activity.context, "audit_course_add_course_click_filter2");
        // Picking the already active time only restores the label and triggers no reload.
        if (activity.courseFilter.getTime() != selectedTime) {
            activity.courseFilter.setTime(selectedTime);
            activity.page = 1;
            activity.presenter.loadCourses(activity.academy.getXydm(),
                    activity.courseFilter, activity.page);
            activity.refreshLayout.setRefreshing(true);
            // Clears the no-more-data flag left by earlier paging so load-more works again under
            // the new filter.
            activity.refreshLayout.setHasNoMoreData(false);
            activity.listView.smoothScrollToPosition(0);
        }
    }
}
