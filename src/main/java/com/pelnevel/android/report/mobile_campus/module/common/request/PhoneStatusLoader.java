/*
 * Posts a user id and type as JSON to the account phoneStatus endpoint and hands the answer,
 * parsed as PhoneStatus, to the callback given earlier. setCallback returns this so the two calls
 * chain.
 */
package com.pelnevel.android.report.mobile_campus.module.common.request;

import com.pelnevel.android.lyyd.base.globalinfo.entity.PhoneStatus;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The user's phone binding (PhoneStatus). */
public class PhoneStatusLoader extends BaseNetService {
    /**
     * Read when getPhoneStatus sends, so it must be set before that call.
     */
    private NetCallback<PhoneStatus> callback;

    public PhoneStatusLoader setCallback(NetCallback<PhoneStatus> callback) {
        this.callback = callback;
        return this;
    }

    public void getPhoneStatus(String userId, String userType) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("userId", userId);
        body.put("userType", userType);
        // The base url is read on each call, so a changed server environment applies to the next
        // request.
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/account/phoneStatus", JsonUtils.toJson(body)), callback);
    }
}
