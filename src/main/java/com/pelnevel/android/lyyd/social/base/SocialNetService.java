/*
 * Builds the community's POST requests: the name/value varargs become an ordered JSON object,
 * which the inherited executeRequest sends to the base URL plus the social API path and the given
 * end.
 */
package com.pelnevel.android.lyyd.social.base;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The school community's requests: "/mobileapi_ydxy/api/social/<end>" with the named parameters. */
public class SocialNetService extends BaseNetService {

    /** Posts the parameters (name, value, name, value, ...) to the end url. */
    public <T> void post(String end, NetCallback<T> callback, String... nameValues) {
        Map<String, String> body = new LinkedHashMap<>();
        // Pairs are read two at a time, so an odd trailing name with no value is dropped. A
        // repeated name keeps its last value in its first position. For example, ("type",
        // "following") gives {"type":"following"}.
        for (int i = 0; i + 1 < nameValues.length; i += 2) body.put(nameValues[i], nameValues[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/social/" + end, JsonUtils.toJson(body)), callback);
    }
}
