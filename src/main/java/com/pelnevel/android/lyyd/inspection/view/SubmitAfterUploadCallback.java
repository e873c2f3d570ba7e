/*
 * Final step of editing a record with new photos: handles the record update sent after the upload
 * succeeded, reaching the screen through the upload callback's task. On an ok code it reports
 * success, returns RESULT_OK and closes the screen. Failures show the server message, with a
 * generic text for code 3500, and progress is hidden whatever the outcome.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.app.Activity;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

class SubmitAfterUploadCallback extends NetCallback<String> {
    final UploadPhotosCallback uploadCallback;

    SubmitAfterUploadCallback(UploadPhotosCallback uploadCallback, Class class1) {
        super(class1);
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void onFinish(Object data) {
        uploadCallback.task.activity.hideProgress();
    }

    @Override
    public void onFailure(String code, String message, String tip, Object param) {
        if (code.equals("3500")) {
            uploadCallback.task.activity.showToast("操作异常，请重试", 0);
        } else {
            uploadCallback.task.activity.showToast(message, 0);
        }
    }

    @Override
    public void onSuccess(String requestCode, String code, String message, String param, Object data) {
        if ("ok".equals(code)) {
            uploadCallback.task.activity.showSuccessToast("操作成功", 0);
            uploadCallback.task.activity.setResult(Activity.RESULT_OK);
            uploadCallback.task.activity.finish();
        }
    }
}
