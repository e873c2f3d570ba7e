/*
 * Posts each student score request as a JSON body to one module path and hands the answer to the
 * caller's NetCallback through BaseNetService.executeRequest. Callers pass the parameters as
 * alternating names and values. isNetworkError lets the presenters tell a lost connection apart
 * from a refusal by the server.
 */
package com.pelnevel.android.lyyd.student_score.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ProjectConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The student score pages' requests (module "studentScore"), posted with their parameters as name, value pairs. */
class StudentScoreRequests extends BaseNetService {

    void post(String end, NetCallback<?> callback, Object... namesAndValues) {
        Map<String, Object> body = new LinkedHashMap<>();
        // Even slots are names, cast to String, and the slot after each is its value. An odd count
        // throws ArrayIndexOutOfBoundsException, and a repeated name keeps its last value. The
        // LinkedHashMap keeps the call's order, so ("xn", a, "xq", b) serialises xn before xq.
        for (int i = 0; i < namesAndValues.length; i += 2) body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        // Example: end "like" gives the base url, then "/", the project name and
        // "/api/studentScore/like".
        String url = NetConstant.getBaseUrl() + "/" + ProjectConstant.PROJECT_NAME + "/api/studentScore/" + end;
        executeRequest(NetRequestBuilder.buildRequest(url, JsonUtils.toJson(body)), callback);
    }

    static boolean isNetworkError(String code) {
        // Compares with BaseNetService's NETWORK_ERROR code. A null code gives false.
        return NETWORK_ERROR.equals(code);
    }
}
