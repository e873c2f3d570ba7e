package com.pelnevel.android.report.mobile_campus.module.main.service;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSortBean;

/**
 * The unified to-do centre, at the address prefix the home feed names (by default the campus API; a full address, or a path
 * on the school's server): a page of to-dos (to do or done), their sources, and marking one read.
 */
public class TodoService extends BaseNetService {
    private String baseUrl = "/mobileapi_ydxy/api";

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void getTodoList(String keyword, String pageNum, String pageSize, String sourceCode, String state, ApiCallback<UnifyTodoBean> callback) {
        post("/todo/list", callback, "keyword", keyword, "pageNum", pageNum, "pageSize", pageSize, "sourceCode", sourceCode, "state", state);
    }

    /** The sources that the user's to-dos come from. */
    public void getSortList(ApiCallback<UnifyTodoSortBean> callback) {
        post("/todo/sortList", callback);
    }

    public void markTodoRead(String todoId, NetCallback<String> callback) {
        post("/todo/read", callback, "todoId", todoId);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        String base = baseUrl.startsWith("http") ? baseUrl : NetConstant.getBaseUrl() + baseUrl;
        executeRequest(NetRequestBuilder.buildRequest(base + end, JsonUtils.toJson(body)), callback);
    }
}
