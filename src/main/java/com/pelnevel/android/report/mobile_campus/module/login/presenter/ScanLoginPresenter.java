package com.pelnevel.android.report.mobile_campus.module.login.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Confirms a scanned login code for the signed-in user, so that the device that shows the code
 * signs in as that user.
 */
public class ScanLoginPresenter extends BaseNetService {
    private NetCallback<String> callback;
    private NetCallback<?> scanCallback;

    public ScanLoginPresenter setCallback(NetCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void scanLogin(String code) {
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/scanLogin",
                JsonUtils.toJson(Collections.singletonMap("code", code))), callback);
    }

    public void release() {
        cancel();
    }

    /** A scanned code for the server (sendScanResult, sendQrCode), answered to this callback. */
    public ScanLoginPresenter request(NetCallback<?> callback) {
        scanCallback = callback;
        return this;
    }

    public ScanLoginPresenter requestWeChatScan(NetCallback<?> callback) {
        return request(callback);
    }

    public ScanLoginPresenter requestBpmRule(NetCallback<?> callback) {
        return request(callback);
    }

    /** A scanned code that the server acts on: a meeting's sign-in code signs the user in. */
    public void sendScanResult(String result) {
        send("scan/result", Collections.singletonMap("result", result));
    }

    /** A scanned app code, with where the user is (longitude, latitude). */
    public void sendQrCode(String code, String longitude, String latitude) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        send("scan/qrcode", params);
    }

    public void sendWeChatCode(String code) {
        send("scan/wechat", Collections.singletonMap("code", code));
    }

    public void sendBpmCode(String code) {
        send("scan/bpm", Collections.singletonMap("code", code));
    }

    private void send(String end, Map<String, String> params) {
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(params)), scanCallback);
    }
}
