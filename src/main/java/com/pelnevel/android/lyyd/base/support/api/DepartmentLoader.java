package com.pelnevel.android.lyyd.base.support.api;

import com.pelnevel.android.lyyd.base.selector.bean.FastSelectTag;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.Collections;

/**
 * Loads the person selector's data: the whole organisation tree (departments with their staff and
 * students) for an app (yyid), and the quick tags.
 */
public class DepartmentLoader extends BaseNetService {
    private static final String MODULE = "/mobileapi_ydxy/api/selector/";

    private NetCallback<SelectorDepartment> departmentCallback;
    private ApiCallback<FastSelectTag> tagCallback;

    public DepartmentLoader setCallback(NetCallback<SelectorDepartment> callback) {
        this.departmentCallback = callback;
        return this;
    }

    /** Asks for the organisation tree of the app (yyid; empty for every app). */
    public void request(String yyid) {
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + MODULE + "getDepartmentTree",
                JsonUtils.toJson(Collections.singletonMap("yyid", yyid))), departmentCallback);
    }

    /** Takes the quick tags' callback; execute() then asks for them. */
    public DepartmentLoader load(ApiCallback<FastSelectTag> callback) {
        this.tagCallback = callback;
        return this;
    }

    public void execute() {
        executeApiRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + MODULE + "getFastSelectTag", null), tagCallback);
    }
}
