package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;

/**
 * Builds the requests that BaseNetService sends.
 */
public class NetRequestBuilder {

    /** A POST of the JSON body to url; a null body posts an empty one. */
    public static NetRequest buildRequest(String url, String json) {
        return new NetRequest(url, json, true);
    }

    /** A GET of url. */
    public static NetRequest buildUrlRequest(String url) {
        return new NetRequest(url, null, false);
    }
}
