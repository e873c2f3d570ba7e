/*
 * Two requests to the user API. getUserInfo sends at once with the callback from setCallback;
 * getChangePasswordUrl only builds its request and stores it, and start sends it. At most one
 * prepared request is held: preparing again before start replaces the earlier one, and start
 * clears it so a second start without new preparation sends nothing.
 */
package com.pelnevel.android.report.mobile_campus.module.common.request;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GetChangePasswUrl;
import com.pelnevel.android.report.mobile_campus.module.my.getuserinfo.entity.MobileCampusUserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The user's profile, and the school's way of changing a password. */
public class UserInfoLoader extends BaseNetService {
    private NetCallback<MobileCampusUserInfo> callback;
    /**
     * The prepared change-password request, or null when nothing waits to be sent.
     */
    private Runnable pending;

    public UserInfoLoader setCallback(NetCallback<MobileCampusUserInfo> callback) {
        this.callback = callback;
        return this;
    }

    public void getUserInfo(String schoolId, String userId, String userType, String targetUserId) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("schoolId", schoolId);
        body.put("userId", userId);
        body.put("userType", userType);
        body.put("targetUserId", targetUserId);
        // Sent at once, with the callback field as it stands now.
        executeRequest(NetRequestBuilder.buildRequest(url("getUserInfo"), JsonUtils.toJson(body)), callback);
    }

    /** Prepares the request for the school's way of changing a password; start() sends it. */
    public UserInfoLoader getChangePasswordUrl(NetCallback<GetChangePasswUrl> callback) {
        // Built from the URL alone, with no JSON body, unlike getUserInfo.
        NetRequest request = NetRequestBuilder.buildUrlRequest(url("getChangePasswordUrl"));
        // The lambda captures this request and this callback, so the answer goes to the callback
        // passed here, not to the one from setCallback.
        pending = () -> executeRequest(request, callback);
        return this;
    }

    public void start() {
        if (pending != null) pending.run();
        // Cleared after running so each prepared request goes out at most once.
        pending = null;
    }

    private static String url(String end) {
        // Example: url("getUserInfo") gives the base url followed by
        // "/mobileapi_ydxy/api/user/getUserInfo".
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/user/" + end;
    }
}
