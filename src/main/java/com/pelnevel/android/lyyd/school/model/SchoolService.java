/*
 * Builds each school api address from the base address and an end name. It sends a map body,
 * turned into JSON, as a request to that address and hands the answer to the given callback.
 */
package com.pelnevel.android.lyyd.school.model;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.Map;

/** The school module's requests: POSTs of a JSON body to the school api's ends. */
public class SchoolService extends BaseNetService {
    public static String url(String end) {
        // For example, the end "getIndex" gives the base address followed by
        // /mobileapi_ydxy/api/school/getIndex.
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/school/" + end;
    }

    public <T> void post(String end, Map<String, Object> body, NetCallback<T> callback) {
        executeRequest(NetRequestBuilder.buildRequest(url(end), JsonUtils.toJson(body)), callback);
    }
}
