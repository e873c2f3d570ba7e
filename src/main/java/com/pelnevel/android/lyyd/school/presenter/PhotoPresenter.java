/*
 * Sends the scenery photo requests through one SchoolService. Upload and delete answers go to
 * callbacks set beforehand with the chainable setters, so those must be set before uploadPhotos or
 * deletePhoto is called. Page loads take their callback on each call. Every request body is a new
 * map that is turned into JSON.
 */
package com.pelnevel.android.lyyd.school.presenter;

import android.util.Base64;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.school.entity.DeletePic;
import com.pelnevel.android.lyyd.school.entity.ScenePhoto;
import com.pelnevel.android.lyyd.school.model.SchoolService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scenery photos' requests: a page of one list (newest, hottest, my), uploading photo files
 * (as base64 JPEGs) and deleting one of the user's photos by its address.
 */
public class PhotoPresenter {
    /**
     * Photos per page; SceneryFragment treats a page shorter than this as the last one.
     */
    public static final int PAGE_SIZE = 12;
    private final SchoolService service = new SchoolService();
    private NetCallback<String> uploadCallback;
    private NetCallback<DeletePic> deleteCallback;

    public PhotoPresenter withUploadCallback(NetCallback<String> callback) {
        uploadCallback = callback;
        return this;
    }

    public PhotoPresenter withDeleteCallback(NetCallback<DeletePic> callback) {
        deleteCallback = callback;
        return this;
    }

    public void loadPhotos(String type, int page, ApiCallback<ScenePhoto> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        body.put("page", page);
        body.put("pageSize", PAGE_SIZE);
        service.post("getPhotos", body, callback);
    }

    public void uploadPhotos(List<String> paths) {
        List<String> photos = new ArrayList<>();
        for (String path : paths) {
            try {
                // NO_WRAP keeps each base64 string on one line. A file that cannot be read is
                // logged and left out, so the body may hold fewer photos than there are paths, or
                // none.
                photos.add(Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            } catch (IOException e) {
                LogUtil.e(PhotoPresenter.class, path + ": " + e);
            }
        }
        Map<String, Object> body = new HashMap<>();
        body.put("photos", photos);
        // Sent even when the list is empty, for example when paths is empty or no file could be
        // read.
        service.post("uploadPhotos", body, uploadCallback);
    }

    public void deletePhoto(String url) {
        Map<String, Object> body = new HashMap<>();
        body.put("url", url);
        service.post("deletePhoto", body, deleteCallback);
    }
}
