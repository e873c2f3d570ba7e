/*
 * Builds and sends the feedback requests on top of BaseNetService.executeRequest. Each request
 * kind is an inner class holding its callback. The caller creates one through createXRequest and
 * then calls its load or submit method. Request bodies are JSON built from ordered maps. Photo
 * paths are turned into base64 JPEG strings by encodePhotos before being sent, both for a new
 * feedback and for a reply.
 */
package com.pelnevel.android.lyyd.feedback.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.pelnevel.android.lyyd.feedback.entity.FeedbackRecord;
import com.pelnevel.android.lyyd.feedback.entity.FeedbackTypes;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback requests: the modules, the tip, sending a feedback with its photos, the user's
 * feedback list and one feedback's thread. Each createXRequest takes the callback and gives the
 * request to send.
 */
public class FeedbackModel extends BaseNetService {
    /** Photos are sent as JPEG, scaled down to at most this many pixels on their longer side. */
    private static final int PHOTO_SIZE = 1280;

    /**
     * For example, url("getTypes") gives the base URL followed by
     * "/mobileapi_ydxy/api/feedback/getTypes". The base URL is read from NetConstant on each call.
     */
    private static String url(String end) {
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/feedback/" + end;
    }

    public TypesRequest createTypesRequest(NetCallback<ArrayList<FeedbackTypes>> callback) {
        return new TypesRequest(callback);
    }

    public TipsRequest createTipsRequest(NetCallback<String> callback) {
        return new TipsRequest(callback);
    }

    public SubmitRequest createSubmitRequest(NetCallback<Boolean> callback) {
        return new SubmitRequest(callback);
    }

    public ListRequest createListRequest(NetCallback<ArrayList<FeedbackRecord>> callback) {
        return new ListRequest(callback);
    }

    public DetailRequest createDetailRequest(NetCallback<FeedbackRecord> callback) {
        return new DetailRequest(callback);
    }

    /**
     * Inner, not static, so it can call the enclosing model's executeRequest.
     */
    public class TypesRequest {
        private final NetCallback<ArrayList<FeedbackTypes>> callback;

        TypesRequest(NetCallback<ArrayList<FeedbackTypes>> callback) {
            this.callback = callback;
        }

        public void loadTypes() {
            // Built with buildUrlRequest and has no JSON body. The reply is handed to the callback
            // as a list of modules.
            executeRequest(NetRequestBuilder.buildUrlRequest(url("getTypes")), callback);
        }
    }

    public class TipsRequest {
        private final NetCallback<String> callback;

        TipsRequest(NetCallback<String> callback) {
            this.callback = callback;
        }

        public void loadTips() {
            // Same bodiless form as loadTypes; the callback gets the tip as a string.
            executeRequest(NetRequestBuilder.buildUrlRequest(url("getTips")), callback);
        }
    }

    public class SubmitRequest {
        private final NetCallback<Boolean> callback;

        SubmitRequest(NetCallback<Boolean> callback) {
            this.callback = callback;
        }

        /** Sends the feedback; the photos are files on the device. */
        public void submit(String uid, String uname, String sid, String content, String contact, String typeId, String ip, List<String> photos) {
            // LinkedHashMap keeps the keys in insertion order in the JSON. "imgs" always goes in
            // as a list, empty when no photos were given.
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("uid", uid);
            body.put("uname", uname);
            body.put("sid", sid);
            body.put("content", content);
            body.put("contact", contact);
            body.put("typeId", typeId);
            body.put("ip", ip);
            // Photos are read and compressed here, on the calling thread, before the request is
            // sent. Unreadable files are dropped without an error.
            body.put("imgs", encodePhotos(photos));
            executeRequest(NetRequestBuilder.buildRequest(url("submit"), JsonUtils.toJson(body)), callback);
        }
    }

    public class ListRequest {
        private final NetCallback<ArrayList<FeedbackRecord>> callback;

        ListRequest(NetCallback<ArrayList<FeedbackRecord>> callback) {
            this.callback = callback;
        }

        public void loadList(String uid, String sid) {
            // The list is selected by the user id together with sid.
            Map<String, String> body = new LinkedHashMap<>();
            body.put("uid", uid);
            body.put("sid", sid);
            executeRequest(NetRequestBuilder.buildRequest(url("getList"), JsonUtils.toJson(body)), callback);
        }
    }

    public class DetailRequest {
        private final NetCallback<FeedbackRecord> callback;

        DetailRequest(NetCallback<FeedbackRecord> callback) {
            this.callback = callback;
        }

        public void loadDetail(String id) {
            Map<String, String> body = new LinkedHashMap<>();
            // The id is sent as a string even though FeedbackRecord.id is an int.
            body.put("id", id);
            executeRequest(NetRequestBuilder.buildRequest(url("getDetail"), JsonUtils.toJson(body)), callback);
        }
    }

    /** Sends a reply into a feedback's thread. */
    public void reply(String recordId, String content, List<String> photos, NetCallback<Boolean> callback) {
        // Same body shape as submit, keyed by the feedback id. It reports through a boolean
        // callback passed in directly, not through a request object.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", recordId);
        body.put("content", content);
        body.put("imgs", encodePhotos(photos));
        executeRequest(NetRequestBuilder.buildRequest(url("reply"), JsonUtils.toJson(body)), callback);
    }

    /** Each photo file as a scaled-down JPEG in base64; a file that can't be read is left out. */
    private static List<String> encodePhotos(List<String> paths) {
        // A null path list gives an empty list, never null.
        List<String> photos = new ArrayList<>();
        if (paths == null) return photos;
        for (String path : paths) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first decode only reads the image size, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize doubles until the longer side fits. For example, 4000x3000: 4000 > 1280
            // gives 2; 2000 > 1280 gives 4; 1000 fits. The photo then decodes at about 1000x750.
            // If the bounds can't be read, the loop doesn't run.
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > PHOTO_SIZE) options.inSampleSize *= 2;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that can't be decoded is skipped, so the result can be shorter than paths.
            if (bitmap == null) continue;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Quality 80. Each image is held fully in memory before encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            // NO_WRAP keeps the base64 on one line, with no line breaks inside the JSON string.
            photos.add(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        }
        return photos;
    }
}
