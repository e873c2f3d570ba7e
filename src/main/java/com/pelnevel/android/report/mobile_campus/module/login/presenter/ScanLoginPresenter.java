package com.pelnevel.android.report.mobile_campus.module.login.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.Collections;

/**
 * Confirms a scanned login code for the signed-in user, so that the device that shows the code
 * signs in as that user.
 */
public class ScanLoginPresenter extends BaseNetService {
    private NetCallback<String> callback;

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
}
