/*
 * Handles the repository's add-schedule request. It shows a loading dialog while the request runs.
 * On failure it re-enables the submit button and shows the message. On success it may request
 * permission 132 with a RetrySubmitCallback, which copies the entry into the system calendar, and
 * then closes the activity with RESULT_OK. The fields keep the submitted values for that copy.
 */
package com.pelnevel.android.lyyd.schedule.view;

import android.app.Activity;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

class ScheduleSubmitCallback extends EntityCallback<String> {

    final AddScheduleActivity activity;
    final String title;
    final String detail;
    final String location;
    final String startTime;
    final String endTime;
    final String time;

    ScheduleSubmitCallback(AddScheduleActivity activity, Class<String> clz,
                           String title, String detail, String location, String startTime, String endTime, String time) {
        super(clz);
        this.activity = activity;
        this.title = title;
        this.detail = detail;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.time = time;
    }

    @Override
    public void onFinish(Object flag) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onStart(Object flag) {
        LoadingDialogUtil.show(activity.context, false);
    }

    @Override
    public void onFailure(String code, String msg, String data, Object flag) {
        // Re-enabling lets the user retry after the button was disabled on submit.
        activity.submitView.setEnabled(true);
        activity.showToast(msg);
    }

    @Override
    public void onSuccess(String code, String msg, String data, String result, Object flag) {
        // The calendar copy is requested only when the first sync option was kept and permission
        // 132 is held. setResult and finish follow regardless of the sync choice.
        if (activity.systemSelection == 0 && activity.hasPermission(132)) {
            activity.requestPermission(132, new RetrySubmitCallback(this));
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
