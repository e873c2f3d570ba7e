/*
 * Handles the record update sent when an edit needs no new uploads, reaching the screen through
 * the task. Progress is hidden on finish, and code 3500 gets a generic retry text. An ok code
 * reloads the detail, so the screen stays open and returns to view mode.
 */
package com.pelnevel.android.lyyd.inspection.view;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

class SubmitRecordCallback extends NetCallback<String> {
    final SubmitRecordTask task;

    SubmitRecordCallback(SubmitRecordTask task, Class class1) {
        super(class1);
        this.task = task;
    }

    @Override
    public void onFinish(Object param) {
        task.activity.hideProgress();
    }

    @Override
    public void onFailure(String code, String message, String tip, Object param) {
        if (code.equals("3500")) {
            task.activity.showToast("操作异常，请重试", 0);
        } else {
            task.activity.showToast(message, 0);
        }
    }

    @Override
    public void onSuccess(String requestCode, String code, String message, String param, Object datakey) {
        if ("ok".equals(code)) {
            task.activity.showSuccessToast("操作成功", 0);
            task.activity.loadRecordDetail();
        }
    }
}
