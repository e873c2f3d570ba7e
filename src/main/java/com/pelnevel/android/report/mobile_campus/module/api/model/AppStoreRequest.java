/*
 * Sends userId and the school id as JSON to the app centre's getSingleAppStore endpoint and passes
 * the parsed SingleAppStore to the callback. withCallback returns this, so it can be chained
 * before loadSingleAppStore.
 */
package com.pelnevel.android.report.mobile_campus.module.api.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.module.app.entity.SingleAppStore;

import java.util.HashMap;
import java.util.Map;

/** Asks for the app store's sign-on data of a user of a school. */
public class AppStoreRequest extends BaseNetService {
    /**
     * Set by withCallback before loadSingleAppStore, which hands over whatever is set at that
     * moment.
     */
    private EntityCallback<SingleAppStore> callback;

    public AppStoreRequest withCallback(EntityCallback<SingleAppStore> callback) {
        this.callback = callback;
        return this;
    }

    public void loadSingleAppStore(String userId, String schoolId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The school id is sent under the key xxdm, not schoolId; with a HashMap the key order in
        // the JSON is not fixed.
        params.put("xxdm", schoolId);
        executeRequest(NetRequestBuilder.buildRequest(AppUrls.get("getSingleAppStore"), JsonUtils.toJson(params)), callback);
    }
}
