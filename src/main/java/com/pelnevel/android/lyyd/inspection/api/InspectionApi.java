/*
 * Turns each inspection request into a JSON POST to the inspection endpoints. Each public method
 * builds a LinkedHashMap under the server's field names and hands it to post(), which serialises
 * it with JsonUtils and runs it through BaseNetService.executeRequest. The reply goes to the
 * caller's callback. Writes that carry a note and ratings start their map from scores().
 * submitRecord and uploadPhotos first run putFiles, which reads every photo into memory; if any
 * photo can't be read, the request is never sent.
 */
package com.pelnevel.android.lyyd.inspection.api;

import android.util.Base64;

import com.pelnevel.android.lyyd.inspection.entity.CheckedRecordDetail;
import com.pelnevel.android.lyyd.inspection.entity.InspectionBuilding;
import com.pelnevel.android.lyyd.inspection.entity.InspectionDorm;
import com.pelnevel.android.lyyd.inspection.entity.InspectionRecord;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dormitory inspection requests: the user's rounds, their buildings and dorms, a dorm's
 * record, adding and updating records, and photo uploads (each file's content in Base64 under
 * "files", with its name and key). Ratings are sent as star counts.
 */
public class InspectionApi extends BaseNetService {

    /**
     * Builds the endpoint from the base URL NetConstant gives at the time of the call, e.g.
     * "getDorms" gives the base plus "/mobileapi_ydxy/api/inspection/getDorms".
     */
    private static String url(String end) {
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/inspection/" + end;
    }

    /**
     * The map becomes the JSON body of a request built by NetRequestBuilder. Success or failure
     * reaches the callback through executeRequest, not through a return value.
     */
    private <T> void post(String end, Map<String, Object> params, NetCallback<T> callback) {
        executeRequest(NetRequestBuilder.buildRequest(url(end), JsonUtils.toJson(params)), callback);
    }

    public void fetchRecords(ListCallback<InspectionRecord> callback) {
        // No parameters are needed here, so an empty map is posted.
        post("getRecords", new LinkedHashMap<>(), callback);
    }

    public void fetchBuildings(String recordId, ListCallback<InspectionBuilding> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("recordxlh", recordId);
        post("getBuildings", params, callback);
    }

    public void fetchDorms(String recordId, String buildingName, ListCallback<InspectionDorm> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("recordxlh", recordId);
        params.put("ldmc", buildingName);
        post("getDorms", params, callback);
    }

    public void fetchRecordDetail(String recordDetailId, NetCallback<CheckedRecordDetail> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("recorddetailxlh", recordDetailId);
        post("getRecordDetail", params, callback);
    }

    /** Adds the record of a dorm in a round, with its photos. */
    public void submitRecord(String recordId, String buildingName, String dormitoryName, String content, String totalScore, String cleanScore,
                             String briefScore, String electScore, List<SubmitFileBean> files, NetCallback<String> callback) {
        // Starts from the note and rating fields, then adds the round, building and dorm keys that
        // name the record being added.
        Map<String, Object> params = scores(content, totalScore, cleanScore, briefScore, electScore);
        params.put("recordxlh", recordId);
        params.put("ldmc", buildingName);
        params.put("qsh", dormitoryName);
        // On false, putFiles has already called onFailure and onFinish, so returning here keeps
        // the callback from hearing about the request twice.
        if (!putFiles(params, files, callback)) return;
        post("submitRecord", params, callback);
    }

    /** Updates a record: the note, the photos (their ids, comma-joined) and the ratings. */
    public void updateRecord(String content, String photoIds, String totalScore, String cleanScore, String briefScore, String electScore,
                             String recordDetailId, NetCallback<String> callback) {
        Map<String, Object> params = scores(content, totalScore, cleanScore, briefScore, electScore);
        // No files are read here: photos must already be uploaded through uploadPhotos, and their
        // returned ids are passed in comma-joined, as given.
        params.put("tp", photoIds);
        params.put("recorddetailxlh", recordDetailId);
        post("updateRecord", params, callback);
    }

    /** Uploads photos; the answer's "uuid" holds their ids, comma-joined. */
    public void uploadPhotos(List<SubmitFileBean> files, NetCallback<String> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A read failure ends the upload before any request is sent. An empty list still posts an
        // empty "files" list.
        if (!putFiles(params, files, callback)) return;
        post("uploadPhotos", params, callback);
    }

    /**
     * Maps the five values onto the server keys py, ztqk, wsqk, zjcd and ydaq, unchanged as
     * strings. Callers then add their own keys to the returned map.
     */
    private static Map<String, Object> scores(String content, String totalScore, String cleanScore, String briefScore, String electScore) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("py", content);
        params.put("ztqk", totalScore);
        params.put("wsqk", cleanScore);
        params.put("zjcd", briefScore);
        params.put("ydaq", electScore);
        return params;
    }

    /** Puts the files' contents into the params; a file that can't be read fails the request. */
    private static boolean putFiles(Map<String, Object> params, List<SubmitFileBean> files, NetCallback<String> callback) {
        // Collects one map per file with "key", "name" and "data", in the list's order, so the
        // server sees the photos as they were picked.
        List<Map<String, String>> contents = new ArrayList<>();
        for (SubmitFileBean file : files) {
            Map<String, String> content = new LinkedHashMap<>();
            content.put("key", file.getKeyName());
            content.put("name", file.getFileName());
            try {
                // Reads the whole file into memory. NO_WRAP keeps the Base64 text on one line,
                // with no newlines inside the JSON string.
                content.put("data", Base64.encodeToString(Files.readAllBytes(Paths.get(file.getFilePath())), Base64.NO_WRAP));
            } catch (IOException | RuntimeException e) {
                // RuntimeException is caught as well, so a path that Paths.get rejects (for
                // example a null or malformed path) fails the request the same way as an
                // unreadable file. The failure carries code "-1", a message naming the file, and
                // the exception text.
                callback.onFailure("-1", "图片读取失败：" + file.getFileName(), String.valueOf(e), null);
                callback.onFinish(null);
                return false;
            }
            contents.add(content);
        }
        // Put in only after every file has been read, so a failing request never carries a partial
        // list.
        params.put("files", contents);
        return true;
    }
}
