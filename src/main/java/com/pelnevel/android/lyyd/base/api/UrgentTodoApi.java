/*
 * Fetches the urgent to-do list in a single call by asking for page 1 with a page size of 100000,
 * so callers get the whole list without paging.
 */
package com.pelnevel.android.lyyd.base.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class UrgentTodoApi extends BaseNetService {

    //pageNum  pageSize("1","100000")
    public <T> void requestUrgentList(NetCallback<T> callback){
        Map<String,String> map = new HashMap<>();
        map.put("pageNum","1");
        map.put("pageSize","100000");
        // The URL is the NetConstant base plus a fixed path, not looked up through a URL helper as
        // SchoolApi does.
        executeRequest(NetRequestBuilder.buildRequest(NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/java/todoitem/getUrgentList", JsonUtils.toJson(map)), callback);
    }
}
