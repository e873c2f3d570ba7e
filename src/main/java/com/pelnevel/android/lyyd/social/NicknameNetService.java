/*
 * Sends nickname updates to two servers. Each method wraps the nickname in a one-field JSON body
 * and builds a request against its own host from NetConstant. It then runs the request through
 * BaseNetService.executeRequest, which reports the result to the given callback. The campus
 * request also carries a school code parameter.
 */
package com.pelnevel.android.lyyd.social;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class NicknameNetService extends BaseNetService {
    /**
     * Posts {"nickname": value} to the ydxy user API; the caller picks the callback's type T.
     */
    public <T> void updateNicknameYdxy(String nickname, NetCallback<T> callback) {
        Map<String,  Object> parameterMap = new HashMap<>();
        parameterMap.put("nickname", nickname);
        NetRequest request = NetRequestBuilder.buildRequest(NetConstant.getMobileApiHost() + "/mobileapi_ydxy/api/user/updateNickname",JsonUtils.toJson(parameterMap));
        executeRequest(request, callback);
    }

    /**
     * Sends the same JSON body as updateNicknameYdxy, but to the campus host, and adds the school
     * code as a request parameter rather than putting it in the body.
     */
    public <T> void updateNicknameCampus(String nickname, NetCallback<T> callback) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("nickname", nickname);
        NetRequest request = NetRequestBuilder.buildRequest(NetConstant.getCampusHost() + "/mobileapi/campus/user/updateNickname", JsonUtils.toJson(parameterMap));
        // a configured school code takes precedence over the user's school id
        request.params.put("xxdm", TextUtils.isEmpty(NetConstants.schoolCode)?
                UserInfoHolder.getUser().getSchoolId() : NetConstants.schoolCode);
        executeRequest(request, callback);
    }
}
