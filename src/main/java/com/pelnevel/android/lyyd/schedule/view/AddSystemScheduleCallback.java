/*
 * Writes the just-saved schedule into the device calendar when the permission request it was
 * handed to reports a result. Every event field comes from the wrapped SaveScheduleCallback, and
 * only the context comes from that callback's activity.
 */
package com.pelnevel.android.lyyd.schedule.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.SystemCalendarUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;

import java.util.List;

class AddSystemScheduleCallback extends ChooserCallback {
    final SaveScheduleCallback saveCallback;

    AddSystemScheduleCallback(SaveScheduleCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onResult(int index, List<String> selectedVersionStrs) {
        // The index and list arguments are ignored. The remind time passed on is the value
        // captured at save time, which is an empty string when no specific time was entered.
        SystemCalendarUtil.addEvent(saveCallback.activity.context, saveCallback.title, saveCallback.detail,
                saveCallback.location, saveCallback.startTime, saveCallback.endTime, saveCallback.remindTime);
    }
}
