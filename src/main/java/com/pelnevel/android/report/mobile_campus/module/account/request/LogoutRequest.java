/*
 * Sends userId and userType as JSON to the base URL plus /mobileapi_ydxy/api/user/logout and
 * passes the string result to the callback. setCallback returns this, so it can be chained before
 * execute.
 */
package com.pelnevel.android.report.mobile_campus.module.account.request;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Tells the server that the user signs out, so that it ends the session key. */
public class LogoutRequest extends BaseNetService {
    /**
     * Set through setCallback; execute hands over whatever is set at that moment.
     */
    private NetCallback<String> callback;

    public LogoutRequest setCallback(NetCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    public void execute(String userId, String userType) {
        // A LinkedHashMap keeps userId ahead of userType in the JSON body.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("userId", userId);
        body.put("userType", userType);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/logout", JsonUtils.toJson(body)), callback);
    }
}
