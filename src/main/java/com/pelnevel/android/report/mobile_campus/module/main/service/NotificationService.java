/*
 * Fetches pages of notices for a tab. setBaseUrl picks the address prefix. A prefix starting with
 * "http" is used as a full address; any other prefix is appended to the current school's base URL.
 * getNotificationList then sends keyword, tabId, pageNum and pageSize as body fields.
 */
package com.pelnevel.android.report.mobile_campus.module.main.service;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyNotificationBean;

/** The unified notice centre, at the address prefix the home feed names (by default the campus API): a page of a tab's notices. */
public class NotificationService extends BaseNetService {
    /**
     * This default is relative, so it resolves against the base URL on each call. setBaseUrl must
     * not be given null, because post calls startsWith on this value.
     */
    private String baseUrl = "/mobileapi_ydxy/api";

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getNotificationList(String keyword, String tabId, String pageNum, String pageSize, ApiCallback<UnifyNotificationBean> callback) {
        // The endpoint begins with a slash, so a prefix ending in one gives a double slash. With
        // the default, the path is "/mobileapi_ydxy/api/notice/list".
        post("/notice/list", callback, "keyword", keyword, "tabId", tabId, "pageNum", pageNum, "pageSize", pageSize);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        // "https" also passes the check. A prefix of "/x" gives the base URL + "/x" +
        // "/notice/list".
        String base = baseUrl.startsWith("http") ? baseUrl : NetConstant.getBaseUrl() + baseUrl;
        executeRequest(NetRequestBuilder.buildRequest(base + end, JsonUtils.toJson(body)), callback);
    }
}
