/*
 * Serves two operations for the web pages' bridges, each reporting to a callback set beforehand
 * with the chained setters. uploadImages reads every file into a JSON array of name and Base64
 * data and posts them all in one request. downloadFile streams a URL into a file on a background
 * thread, posting each progress step and then the outcome to the main thread. destroy calls the
 * base class's cancel.
 */
package com.pelnevel.android.report.mobile_campus.module.web.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.download.DownloadCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** What the web pages' bridges ask of the server: uploading pictures (their URLs come back) and downloading files. */
public class WebViewPresenter extends BaseNetService {
    /**
     * Receives the upload's answer, and also a file-read failure under code "-1". It is set before
     * uploadImages runs.
     */
    private ApiCallback<String> uploadCallback;
    private DownloadCallback downloadCallback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WebViewPresenter setUploadCallback(ApiCallback<String> callback) {
        this.uploadCallback = callback;
        return this;
    }

    public WebViewPresenter setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
        return this;
    }

    /** Posts the pictures (name and Base64 content); the callback receives their URLs on the server. */
    public void uploadImages(List<String> paths) {
        JsonArray files = new JsonArray();
        try {
            // Every file is read before anything is sent, so one unreadable path fails the whole
            // upload and no request is posted.
            for (String path : paths) {
                JsonObject file = new JsonObject();
                file.addProperty("name", new File(path).getName());
                // NO_WRAP keeps each Base64 value on one line, with no line breaks inside the JSON
                // string.
                file.addProperty("data", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
                files.add(file);
            }
        } catch (IOException e) {
            uploadCallback.onFailure("-1", "图片读取失败", String.valueOf(e), null);
            return;
        }
        JsonObject body = new JsonObject();
        body.add("files", files);
        executeApiRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/file/uploadImages", body.toString()), uploadCallback);
    }

    /** Downloads url into the file at path, reporting progress, then the file or the failure. */
    public void downloadFile(String path, String url) {
        // Read once here, so a later setDownloadCallback does not change where this download
        // reports.
        DownloadCallback callback = downloadCallback;
        runInBackground(() -> {
            File file = new File(path);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Codes from 400 up are treated as an I/O failure; for example, a 404 reaches
                // onFailure as "HTTP 404".
                if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode());
                // This is -1 when the server gives no length, and it is passed unchanged to every
                // onProgress call.
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // read returns -1 at the end of the stream; the loop also stops if it returns
                    // 0.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // A fresh copy on each pass, because the lambda needs an effectively final
                        // value while done keeps growing.
                        long sofar = done;
                        main.post(() -> callback.onProgress(sofar, total, false, null));
                    }
                }
                // Posted after all progress posts, so on the main looper every onProgress runs
                // before onSuccess. onFinish follows on both outcomes.
                main.post(() -> {
                    callback.onSuccess(file, null);
                    callback.onFinish(null);
                });
            } catch (IOException e) {
                main.post(() -> {
                    callback.onFailure(-1, "download", String.valueOf(e), null);
                    callback.onFinish(null);
                });
            } finally {
                // Runs after success and failure alike, once the try-with-resources has closed
                // both streams.
                if (connection != null) connection.disconnect();
            }
        });
    }

    public void destroy() {
        cancel();
    }
}
