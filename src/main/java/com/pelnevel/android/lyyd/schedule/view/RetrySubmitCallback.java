/*
 * Runs once a permission request made after a successful submit reports back. It writes the same
 * schedule into the system calendar, reading each value from the ScheduleSubmitCallback it wraps.
 */
package com.pelnevel.android.lyyd.schedule.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.SystemCalendarUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;

import java.util.List;

class RetrySubmitCallback extends ChooserCallback{

    final ScheduleSubmitCallback callback;

    RetrySubmitCallback(ScheduleSubmitCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResult(int requestCode, List<String> permissions) {
        // requestCode and the permission list are not read; the stored reminder time is passed as
        // the last value.
        SystemCalendarUtil.addEvent(callback.activity.context, callback.title, callback.detail, callback.location, callback.startTime, callback.endTime, callback.time);
    }
}
