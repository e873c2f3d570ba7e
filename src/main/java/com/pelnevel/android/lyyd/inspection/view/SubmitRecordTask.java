/*
 * Runs on a worker thread started by updateRecordWithPhotos and reads the activity's
 * localPhotoPaths and uploadedPhotoIds, which must be filled first. With nothing local to send, it
 * sends the update directly with the remote ids. Otherwise it uploads the new photos, and
 * UploadPhotosCallback sends the update.
 */
package com.pelnevel.android.lyyd.inspection.view;

import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StringUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;

import java.io.File;
import java.util.ArrayList;

class SubmitRecordTask implements Runnable {
    /**
     * Scores are captured on the UI thread when the task is built, so the later callbacks send
     * those values.
     */
    final NewAddRecordActivity activity;
    final String totalScore;
    final String cleanScore;
    final String briefScore;
    final String electScore;

    SubmitRecordTask(NewAddRecordActivity activity, String totalScore, String cleanScore, String briefScore, String electScore) {
        this.activity = activity;
        this.totalScore = totalScore;
        this.cleanScore = cleanScore;
        this.briefScore = briefScore;
        this.electScore = electScore;
    }

    @Override
    public void run() {
        if (activity.localPhotoPaths == null || activity.localPhotoPaths.isEmpty()) {
            // 不需要上传图片了
            String newPics = StringUtils.join(activity.uploadedPhotoIds, ",");
            activity.inspectionApi.updateRecord(activity.contentInput.getText().toString(), newPics, totalScore, cleanScore, briefScore, electScore, activity.recordDetailId, new SubmitRecordCallback(this, String.class));
        } else {
            // 需要上传新加的图片，压缩新选择图片
            ArrayList<String> compressedFilePaths = new ArrayList<>();
            for (int i = 0; i < activity.localPhotoPaths.size(); i++) {
                String compressedFilePath = ImageLoadUtil.compressImage(activity.localPhotoPaths.get(i), FileConstant.PHOTO_CACHE_DIR);
                compressedFilePaths.add(compressedFilePath);
            }
            activity.submitFiles.clear();
            SubmitFileBean submitFile;
            // Each compressed file gets its own numbered key, pic1 for the first and pic2 for the
            // second, and all files go in one upload request.
            int uuidNo = 0;
            for (int i = 0; i < compressedFilePaths.size(); i++) {
                String photoPath = compressedFilePaths.get(i);
                File file = new File(photoPath);
                submitFile = new SubmitFileBean();
                submitFile.setFilePath(photoPath);
                submitFile.setFileName(file.getName());
                submitFile.setKeyName("pic" + (++uuidNo));
                activity.submitFiles.add(submitFile);
            }
            activity.inspectionApi.uploadPhotos(activity.submitFiles, new UploadPhotosCallback(this, String.class));
        }
    }
}
