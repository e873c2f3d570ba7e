package com.pelnevel.android.report.mobile_campus.module.main.service;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's bindings: confirming a web page's login by fingerprint, and binding this device
 * to a user through the school's CAS (an SMS code to the bound phone first). It talks to the
 * given domain, or to the current school's server when the domain is empty.
 */
public class DeviceBindService extends BaseNetService {
    private final String domain;

    public DeviceBindService(String domain) {
        this.domain = domain;
    }

    public void verifyScanLogin(String browserId, String buildTime, String flag, NetCallback<String> callback) {
        post("device/verifyScanLogin", callback, "browserId", browserId, "buildTime", buildTime, "flag", flag);
    }

    /** Confirms (flag "1") or declines (flag "0") the browser's login. */
    public void confirmFingerLogin(String browserId, String buildTime, String flag, NetCallback<String> callback) {
        post("device/fingerLogin", callback, "browserId", browserId, "buildTime", buildTime, "flag", flag);
    }

    /** Whether this device (its Android id) is bound to a user of the domain's school. */
    public void checkDevice(String deviceId, NetCallback<String> callback) {
        post("device/checkDevice", callback, "deviceId", deviceId);
    }

    public void sendBindCode(String phone, NetCallback<String> callback) {
        post("device/sendBindCode", callback, "phone", phone);
    }

    public <T> void verifyBindCode(String phone, String code, NetCallback<T> callback) {
        post("device/verifyBindCode", callback, "phone", phone, "code", code);
    }

    public void bindDeviceByCas(String bindUrl, String appId, String appSecret, String userId, String type, String deviceId, String deviceModel, NetCallback<String> callback) {
        Map<String, String> body = params("appId", appId, "appSecret", appSecret, "userId", userId, "type", type, "deviceId", deviceId, "deviceModel", deviceModel);
        executeRequest(NetRequestBuilder.buildRequest(bindUrl, JsonUtils.toJson(body)), callback);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        String host = TextUtils.isEmpty(domain) ? NetConstant.getBaseUrl() : domain;
        executeRequest(NetRequestBuilder.buildRequest(host + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(params(params))), callback);
    }

    private static Map<String, String> params(String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        return body;
    }
}
