/*
 * Reads a picture file whole, puts its name and Base64 content in a JSON body and posts it through
 * BaseNetService, reporting to the callback from setCallback. setCallback must come before upload,
 * since both the read-error path and the request use the field. A read error reaches the callback
 * as a failure followed by a finish, and no request is sent.
 */
package com.pelnevel.android.report.mobile_campus.module.common.request;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.AvatarEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/** Uploads a new avatar picture (the file's content in the JSON body, in Base64). */
public class AvatarUploader extends BaseNetService {
    private NetCallback<AvatarEntity> callback;

    /**
     * Returns this so setting the callback and uploading can be chained.
     */
    public AvatarUploader setCallback(NetCallback<AvatarEntity> callback) {
        this.callback = callback;
        return this;
    }

    /** Uploads the file at path, to url or, when url is empty, to the server's avatar upload. */
    public void upload(Activity activity, String url, String path) {
        File file = new File(path);
        byte[] content;
        try {
            // The whole file is held in memory, and Base64 then makes the body about a third
            // larger than the file.
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // Failure code "-1" with the exception text; onFinish is called here because no
            // request runs to end the call.
            callback.onFailure("-1", "头像文件读取失败", String.valueOf(e), null);
            callback.onFinish(null);
            return;
        }
        Map<String, String> body = new LinkedHashMap<>();
        body.put("fileName", file.getName());
        // NO_WRAP keeps the Base64 text on one line; the default flag would insert line breaks
        // into the JSON value.
        body.put("content", Base64.encodeToString(content, Base64.NO_WRAP));
        // A null or empty url falls back to the server's avatar upload path under the current base
        // url.
        String target = TextUtils.isEmpty(url) ? NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/file/uploadAvatar" : url;
        executeRequest(NetRequestBuilder.buildRequest(target, JsonUtils.toJson(body)), callback);
    }
}
