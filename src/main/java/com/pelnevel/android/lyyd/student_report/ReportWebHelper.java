/*
 * Prepares a WebView for the report pages and loads a URL with headers that identify the logged-in
 * user. Callers run setupWebView once, then loadReport. loadReport takes the session token from
 * UserInfoHolder and turns the user's identity into JSON through buildHeaders. It encrypts that
 * JSON with the token as key, adds Unique-Code and AppType, and may add encrypted extra data
 * before calling loadUrl. An empty token or any encryption failure means nothing is loaded.
 */
package com.pelnevel.android.lyyd.student_report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.pelnevel.android.lyyd.report.baseapp.core.security.crypto.CryptoUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HeadParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.YBGWebViewClient;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.WebViewUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportWebHelper {
    /**
     * Returns a map with one entry, "Access-Token", holding the user identity as JSON; loadReport
     * reads only that entry and encrypts it. Each empty or null user field is replaced by ""
     * before it is set.
     */
    private static HashMap<String,String> buildHeaders() {
        HashMap<String,String> map = new HashMap<>();

        HeadParamsEntity headParamaEntity = new HeadParamsEntity();

        String userId = TextUtils.isEmpty(UserInfoHolder.getUser().getUserId()) ? "" : UserInfoHolder.getUser().getUserId();
        String userType = TextUtils.isEmpty(UserInfoHolder.getUser().getUserType()) ? "" : UserInfoHolder.getUser().getUserType();
        String sessionKey = TextUtils.isEmpty(UserInfoHolder.getUser().getSession_key()) ? "" : UserInfoHolder.getUser().getSession_key();
        String schoolId = TextUtils.isEmpty(UserInfoHolder.getUser().getSchoolId()) ? "" : UserInfoHolder.getUser().getSchoolId();

        headParamaEntity.setUserId(userId);
        headParamaEntity.setUserType(userType);
        headParamaEntity.setSessionKey(sessionKey);
        headParamaEntity.setXxdm(schoolId);

        map.put("Access-Token", JsonUtils.toJson(headParamaEntity));
        return map;
    }

    /**
     * Turns on JavaScript, zoom with controls, DOM storage, file access and the app cache, capped
     * at 1024*1024*8 = 8,388,608 bytes. It then applies WebViewUtil.setup and installs the client,
     * so this must run before loadReport.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(Context context, WebView webView){
        //设置支持javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true); // 可以缩放
        webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小按钮
        webView.getSettings().setAppCacheEnabled(true);//启用应用缓存
        webView.getSettings().setDomStorageEnabled(true);// 启用或禁用DOM存储API。默认为false。
        webView.getSettings().setAppCacheMaxSize(1024*1024*8);//设置缓冲大小，8M
        webView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        WebViewUtil.setup(webView);
        //设置Web视图
        webView.setWebViewClient(new YBGWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Builds the headers from scratch on every call, so a change of user or token takes effect on
     * the next load.
     */
    public void loadReport(String url, WebView webView, Map<String, Object> obj) {
        HashMap<String,String> headers;
        String sessionId = UserInfoHolder.getToken(null, false);
        // Only the exact empty string stops here; nothing is loaded and the WebView keeps whatever
        // it showed.
        if("".equals(sessionId)) {
            return;
        }

        headers = new HashMap<>();
        String accesstoken = null;
        try {
            // The identity JSON is encrypted with the session token as key. If any exception is
            // thrown, the stack trace is printed and the method returns without loading.
            accesstoken = CryptoUtil.encrypt(buildHeaders().get("Access-Token"), sessionId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        headers.put("Access-Token",accesstoken);

        String unique = UserInfoHolder.getUniqueCode();
        headers.put("Unique-Code", unique);
        headers.put("AppType", "ydxy");
        // The "data" header is added only for a non-empty map; the three activities pass null, so
        // their requests carry just Access-Token, Unique-Code and AppType.
        if(obj != null && obj.size()>0){
            String data = JsonUtils.toJson(obj);
            try {
                data = CryptoUtil.encrypt(data, sessionId);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            headers.put("data", data);
        }
        // The headers go with this first request only, as extra HTTP headers on loadUrl.
        webView.loadUrl(url, headers);
    }
}
