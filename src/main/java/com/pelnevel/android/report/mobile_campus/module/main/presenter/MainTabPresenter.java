/*
 * Fetches the school's tab set for the main page. getMainTabs only stores the callback and returns
 * this. execute then posts home/getMainTabs with an empty body, so the two are called in that
 * order: getMainTabs(cb).execute().
 */
package com.pelnevel.android.report.mobile_campus.module.main.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainTab;

/** The main page's tabs (home, services, news, service centre) as the school sets them. */
public class MainTabPresenter extends BaseNetService {
    private ApiCallback<MainTab> callback;

    /**
     * Nothing is sent here. Calling execute without this first passes a null callback on to
     * executeRequest.
     */
    public MainTabPresenter getMainTabs(ApiCallback<MainTab> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each call sends a new request. Calling it twice delivers two answers to the same stored
     * callback.
     */
    public void execute() {
        post("home/getMainTabs", callback);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        // An odd last param is skipped. The loop stops when no value follows a key.
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(body)), callback);
    }
}
