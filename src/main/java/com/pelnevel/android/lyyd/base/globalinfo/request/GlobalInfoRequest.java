/*
 * Asks the school server for the system switch settings. The "getInfo" URL comes from
 * GlobalInfoUrls, buildUrlRequest is called with only that URL, and the request runs with the
 * caller's NetCallback.
 */
package com.pelnevel.android.lyyd.base.globalinfo.request;

import com.pelnevel.android.lyyd.base.globalinfo.GlobalInfoUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;

public class GlobalInfoRequest extends BaseNetService {

    private GlobalInfoUrls urls = new GlobalInfoUrls();

    public <T> void requestGlobalInfo(NetCallback<T> callBack) {
        executeRequest(NetRequestBuilder.buildUrlRequest(urls.getSchoolUrl("getInfo")), callBack);
    }

}
