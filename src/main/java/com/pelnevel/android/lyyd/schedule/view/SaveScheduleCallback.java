/*
 * Handles the server reply to a schedule update from ScheduleDetailActivity. It keeps the
 * submitted values so that, on success, it can replace the device calendar copy through
 * DeleteSystemScheduleCallback and AddSystemScheduleCallback. It then records the new title and
 * start date on the activity, which later calendar lookups and deletes use. A loading dialog is
 * shown in onStart and dismissed only in onFinish.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.app.Activity;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

class SaveScheduleCallback extends EntityCallback<String> {
    /**
     * The activity is package-visible here because the calendar callbacks read its context, title,
     * startDate and systemScheduleView.
     */
    final ScheduleDetailActivity activity;
    final String title;
    final String detail;
    final String location;
    final String startTime;
    final String endTime;
    final String remindTime;

    SaveScheduleCallback(ScheduleDetailActivity activity, Class<String> clazz,
                         String title, String detail, String location, String startTime, String endTime,
                         String remindTime) {
        super(clazz);
        this.activity = activity;
        this.title = title;
        this.detail = detail;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.remindTime = remindTime;
    }

    @Override
    public void onStart(Object ticket) {
        LoadingDialogUtil.show(activity.context, false);
    }

    @Override
    public void onFailure(String code, String errorMsg, String throwable, Object ticket) {
        // The dialog is not dismissed here; onFinish does that.
        activity.showToast(errorMsg);
    }

    @Override
    public void onSuccess(String code, String msg, String throwable, String result, Object ticket) {
        // The server signals success with the literal string "true"; any other result, including
        // null, counts as a failed save.
        if ("true".equals(result)) {
            // A request is made only when permission 132 is already held. Its result triggers
            // removal of the calendar event under the old title and date.
            if (activity.hasPermission(132)) {
                activity.requestPermission(132, new DeleteSystemScheduleCallback(this));
            }
            Object tag = activity.systemScheduleView.getTag();
            // A tag of Integer 0 means the user chose to sync to the system calendar (option index
            // 0). The tag check is kept apart from the permission check, so both must hold before
            // the event is added.
            if (tag instanceof Integer && (Integer) tag == 0
                    && activity.hasPermission(132)) {
                activity.requestPermission(132, new AddSystemScheduleCallback(this));
            }
            // Updating these fields lets a later delete or calendar lookup find the event under
            // its new title and start date.
            activity.title = title;
            activity.startDate = startTime;
            activity.showToast("保存成功");
            // RESULT_OK is set without finishing, so the user stays on the detail screen in
            // read-only mode.
            activity.setResult(Activity.RESULT_OK);
        } else {
            activity.showToast("保存失败");
        }
    }

    /**
     * This is the only place the save dialog is dismissed, so it also covers the failure path.
     */
    @Override
    public void onFinish(Object ticket) {
        LoadingDialogUtil.dismiss();
    }
}
