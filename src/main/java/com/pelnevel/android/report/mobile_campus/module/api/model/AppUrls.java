/*
 * Builds app-centre addresses as the base URL plus /mobileapi_ydxy/api/app/ plus the given end,
 * e.g. get("getAppList"); it is package-private, so only this package's requests use it.
 */
package com.pelnevel.android.report.mobile_campus.module.api.model;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;

/** The app centre's endpoints. */
class AppUrls {
    static String get(String endUrl) {
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/app/" + endUrl;
    }
}
