/*
 * Asks the server whether an app may be opened, and calls back only when it may. verify sends
 * appId through post, which turns the alternating name and value arguments into an ordered JSON
 * object and posts it under the api path. On success the caller's callback runs. On failure the
 * server's message is shown as a toast and the callback is not called.
 */
package com.pelnevel.android.report.mobile_campus.module.school;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Whether the school lets the user open an app: the server checks, a refusal shows its message. */
public class SchoolModel extends BaseNetService {
    public interface OnSuccessCallback {
        void onSuccess();
    }

    /**
     * The answer's content is ignored: reaching the NetCallback's onSuccess is itself the
     * permission.
     */
    public void verify(Context context, String appId, OnSuccessCallback callback) {
        post("app/verify", new NetCallback<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String data, String result, Object tag) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                ToastUtil.show(context, msg);
            }
        }, "appId", appId);
    }

    private <T> void post(String end, NetCallback<T> callback, String... params) {
        Map<String, String> body = new LinkedHashMap<>();
        // Arguments are read in pairs, so ("a", "1", "b") gives {a: "1"}. A trailing name without
        // a value is dropped, because i + 1 must stay inside the array. LinkedHashMap keeps the
        // pairs in the order given.
        for (int i = 0; i + 1 < params.length; i += 2) body.put(params[i], params[i + 1]);
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/" + end, JsonUtils.toJson(body)), callback);
    }
}
