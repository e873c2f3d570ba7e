package com.pelnevel.android.report.mobile_campus.module.app.model;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** An app's sign-on for the schools that ask one before opening it, and an app's id by its code. */
public class AppModel extends BaseNetService {
    /** The app's sign-on ticket (data: the ticket). */
    public void getAppLoginInfo(String appId, NetCallback<String> callback) {
        post("app/getAppLoginInfo", callback, "appId", appId);
    }

    /** The app's id by its code (data: the id). */
    public void getAppByCode(String code, NetCallback<String> callback) {
        post("app/getAppByCode", callback, "code", code);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(body)), callback);
    }
}
