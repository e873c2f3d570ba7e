/*
 * Continues an edit after new photos are uploaded. It reads the new ids from the response's uuid
 * field and appends them to the remote ids already collected. It then sends the record update with
 * the joined list and hands the result to SubmitAfterUploadCallback.
 */
package com.pelnevel.android.lyyd.inspection.view;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.inspection.api.InspectionApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.Arrays;

import org.json.JSONObject;

class UploadPhotosCallback extends EntityCallback<String> {
    final SubmitRecordTask task;

    UploadPhotosCallback(SubmitRecordTask task, Class class1) {
        super(class1);
        this.task = task;
    }

    @Override
    public void onFailure(String code, String message, String tip, Object param) {
        // A failed upload shows a retry message and hides progress; no update is sent.
        task.activity.showToast("图片上传失败,请重试");
        task.activity.hideProgress();
    }

    @Override
    public void onSuccess(String requestCode, String code, String message, String data, Object param) {
        // Empty data or an empty uuid returns without sending the update.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            String uuid = (new JSONObject(data)).optString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                return;
            }
            // A comma means several ids. New ids are appended after the remote ones, so with a
            // already present and b,c returned, the update sends a,b,c.
            if (uuid.contains(",")) { // 多个图片
                task.activity.uploadedPhotoIds.addAll(Arrays.asList(uuid.split(",")));
            } else { // 单个图片
                task.activity.uploadedPhotoIds.add(uuid);
            }

            String joinedIds = StringUtils.join(task.activity.uploadedPhotoIds, ",");

            // 所有图片上传完成，提交修改
            InspectionApi inspectionApi = task.activity.inspectionApi;
            String text = task.activity.contentInput.getText().toString();
            inspectionApi.updateRecord(text, joinedIds, task.totalScore, task.cleanScore, task.briefScore, task.electScore, task.activity.recordDetailId, new SubmitAfterUploadCallback(this, String.class));
        } catch (Exception e) {
            String err = e.toString();
            LogUtil.d(UploadPhotosCallback.class, "图片上传失败"+err);
        }
    }
}
