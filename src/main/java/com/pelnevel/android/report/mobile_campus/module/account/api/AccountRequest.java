/*
 * Base for the account requests. A subclass calls post with an endpoint name and alternating name
 * and value arguments. These are put into an ordered map, turned into JSON and sent to the base
 * URL plus /mobileapi_ydxy/api/account/ and the end name. The result goes to the callback set
 * beforehand with setCallback. R is the subclass's own type, so setCallback can be chained, and T
 * is the data type the callback receives.
 */
package com.pelnevel.android.report.mobile_campus.module.account.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The account module's requests: a POST of named parameters to /api/account/<end>. */
abstract class AccountRequest<R extends AccountRequest<R, T>, T> extends BaseNetService {
    /**
     * Must be set before post, which hands over whatever callback is set at that moment.
     */
    private NetCallback<T> callback;

    @SuppressWarnings("unchecked")
    public R setCallback(NetCallback<T> callback) {
        this.callback = callback;
        // The unchecked cast holds because each subclass passes itself as R.
        return (R) this;
    }

    /** Posts the parameters, given as name, value, name, value ... */
    protected void post(String end, Object... params) {
        Map<String, Object> body = new LinkedHashMap<>();
        // Example: ("userId", "7", "email", "a@b") gives {userId: 7, email: a@b}. A trailing name
        // without a value is dropped because i + 1 < length fails. A repeated name keeps the later
        // value in its first position. A name that is not a String throws ClassCastException.
        for (int i = 0; i + 1 < params.length; i += 2) body.put((String) params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/account/" + end, JsonUtils.toJson(body)), callback);
    }
}
