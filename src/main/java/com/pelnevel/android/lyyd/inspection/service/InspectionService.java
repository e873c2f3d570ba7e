/*
 * Passes the older screen's requests straight to one InspectionApi, with arguments unchanged.
 * ResponseCallback and UploadCallback are accepted where InspectionApi takes a NetCallback, so
 * replies arrive through the same callback methods.
 */
package com.pelnevel.android.lyyd.inspection.service;

import com.pelnevel.android.lyyd.inspection.api.InspectionApi;
import com.pelnevel.android.lyyd.inspection.entity.CheckedRecordDetail;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.UploadCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.util.List;

/** The older inspection screen's requests (AddRecordActivity), made through InspectionApi. */
public class InspectionService {
    /**
     * A single InspectionApi per service instance; it keeps no request state between calls.
     */
    private final InspectionApi api = new InspectionApi();

    public void getRecordDetail(String recordDetailId, ResponseCallback<CheckedRecordDetail> callback) {
        api.fetchRecordDetail(recordDetailId, callback);
    }

    /** Updates a record's note, photos (ids, comma-joined) and ratings. */
    public void submitComment(String content, String photoIds, String totalScore, String cleanScore, String briefScore, String electScore,
                              String recordDetailId, ResponseCallback<String> callback) {
        // The parameter order differs from submitRecord: photo ids come second and the record id
        // comes last.
        api.updateRecord(content, photoIds, totalScore, cleanScore, briefScore, electScore, recordDetailId, callback);
    }

    public void uploadPhotos(List<SubmitFileBean> files, UploadCallback<String> callback) {
        // A file that can't be read fails the upload before any request is sent.
        api.uploadPhotos(files, callback);
    }
}
