package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests to the campus server over HTTP on a background thread, with the signed-in user in
 * the Access-Token header, and reports to the callback on the main thread. The server answers
 * {"code":"0","msg":"...","data":...}; any other code, an HTTP error, an unreadable answer or no
 * connection (code -3010) reaches onFailure.
 */
public class BaseNetService {
    public static final String NETWORK_ERROR = "-3010";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger PENDING = new AtomicInteger();
    private final AtomicInteger cancels = new AtomicInteger();

    public <T> void executeRequest(NetRequest request, NetCallback<T> callback) {
        final int generation = cancels.get();
        Handler main = new Handler(Looper.getMainLooper());
        // A request sent from a worker thread tells its start on the main thread too.
        if (Looper.myLooper() == Looper.getMainLooper()) callback.onStart(null);
        else main.post(() -> callback.onStart(null));
        PENDING.incrementAndGet();
        EXECUTOR.execute(() -> {
            Runnable report;
            try {
                report = answer(send(request), callback);
            } catch (IOException e) {
                report = () -> callback.onFailure(NETWORK_ERROR, "网络连接失败，请检查网络", String.valueOf(e), null);
            }
            Runnable result = report;
            main.post(() -> {
                if (generation == cancels.get()) {
                    result.run();
                    callback.onFinish(null);
                }
            });
            PENDING.decrementAndGet();
        });
    }

    public <T> void executeApiRequest(NetRequest request, ApiCallback<T> callback) {
        executeRequest(request, callback);
    }

    /** Drops the answers of this service's requests that have not arrived yet. */
    public void cancel() {
        cancels.incrementAndGet();
    }

    /** Runs work of a request that isn't a JSON call (a download) in the background, counted as on its way. */
    public static void runInBackground(Runnable work) {
        PENDING.incrementAndGet();
        EXECUTOR.execute(() -> {
            try {
                work.run();
            } finally {
                PENDING.decrementAndGet();
            }
        });
    }

    /** How many requests, pictures' loads included, are on their way, for a host that waits for the app to settle. */
    public static int pendingRequests() {
        return PENDING.get() + ImageLoadUtil.pendingLoads();
    }

    private static String send(NetRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Access-Token", accessToken());
        if (request.isPost()) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((request.getBody() == null ? "" : request.getBody()).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        if (status >= 400) throw new IOException("HTTP " + status + " " + text);
        return text;
    }

    private static String accessToken() {
        UserEntity user = UserInfoHolder.getUser();
        HeadParamsEntity head = new HeadParamsEntity();
        head.setUserId(user.getUserId());
        head.setUserType(user.getUserType());
        head.setSessionKey(user.getSession_key());
        head.setXxdm(user.getSchoolId());
        return JsonUtils.toJson(head);
    }

    private static <T> Runnable answer(String body, NetCallback<T> callback) {
        try {
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            String code = reply.has("code") ? reply.get("code").getAsString() : "";
            String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
            JsonElement data = reply.get("data");
            String dataText = data == null || data.isJsonNull() ? null
                    : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            if (!"0".equals(code)) return () -> callback.onFailure(code, msg, msg, null);
            T result = callback.getType() == String.class || data == null ? castText(dataText)
                    : new Gson().fromJson(data, callback.getType());
            return () -> callback.onSuccess(code, msg, dataText, result, null);
        } catch (RuntimeException e) {
            return () -> callback.onFailure("-3011", "数据解析失败", body, null);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T castText(String text) {
        return (T) text;
    }
}
