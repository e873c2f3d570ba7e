/*
 * Removes a device calendar event when the permission request it was handed to reports a result.
 * The event is matched by the activity's current title and start date, not by the values the
 * wrapped SaveScheduleCallback just saved.
 */
package com.pelnevel.android.lyyd.schedule.view;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.calendar.SystemCalendarUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;

import java.util.List;

class DeleteSystemScheduleCallback extends ChooserCallback {
    final SaveScheduleCallback saveCallback;

    DeleteSystemScheduleCallback(SaveScheduleCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onResult(int index, List<String> selectedVersionStrs) {
        // These activity fields hold the previously loaded or saved title and date until
        // SaveScheduleCallback overwrites them after a successful save. Which event is matched
        // therefore depends on whether this runs before or after that assignment.
        SystemCalendarUtil.deleteEvent(saveCallback.activity.context,
                saveCallback.activity.title,
                saveCallback.activity.startDate);
    }
}
