/*
 * Gives the presenters one way to reach the timetable module's endpoints. url joins the base
 * address and the endpoint name, post sends a map as a JSON body, and get sends a request with no
 * body. filterParams turns an academy code, an optional CourseFilter and a page number into the
 * map that both course-list requests send.
 */
package com.pelnevel.android.lyyd.timetable.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;
import com.pelnevel.android.lyyd.timetable.CourseFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * The timetable presenters' requests: the module's url, POSTs of parameters, and a course
 * filter's parameters.
 */
abstract class TimetableRequests extends BaseNetService {

    static String url(String end) {
        // Same path as TimetableDataSource.url.
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/timetable/" + end;
    }

    <T> void post(String end, Map<String, Object> params, NetCallback<T> callback) {
        // The map is serialised with JsonUtils and sent as the request body.
        executeRequest(NetRequestBuilder.buildRequest(url(end), JsonUtils.toJson(params)), callback);
    }

    <T> void get(String end, NetCallback<T> callback) {
        // No body and no parameters.
        executeRequest(NetRequestBuilder.buildUrlRequest(url(end)), callback);
    }

    static Map<String, Object> filterParams(String xydm, CourseFilter filter, int page) {
        Map<String, Object> params = new HashMap<>();
        // A null academy code is sent as an empty string instead of being left out.
        params.put("xydm", xydm == null ? "" : xydm);
        params.put("pageNum", page);
        // Fixed at 10 items per page.
        params.put("pageSize", 10);
        // With no filter only three keys go out. For example, xydm null and page 2 give xydm "",
        // pageNum 2 and pageSize 10.
        if (filter != null) {
            params.put("searchKey", filter.getSearchKey() == null ? "" : filter.getSearchKey());
            params.put("isCustom", filter.isCustomSearchKey());
            params.put("time", filter.getTime());
            // Grade and major codes are added only when chosen, so otherwise the request has no
            // such key at all.
            if (filter.getGrade() != null) params.put("njdm", filter.getGrade().getNjdm());
            if (filter.getMajor() != null) params.put("zydm", filter.getMajor().getZydm());
        }
        return params;
    }
}
