package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import android.text.TextUtils;

/**
 * Builds urls from a base url: base / project / api path / extra path (when there is one) / path.
 */
public abstract class BaseUrlConstant {

    public abstract String getApiPath();

    public abstract String getBaseUrl();

    public abstract String getExtraPath();

    public String buildUrl(ServerType serverType, String path) {
        String extra = TextUtils.isEmpty(getExtraPath()) ? "" : "/" + getExtraPath();
        return getBaseUrl() + "/" + ProjectConstant.PROJECT_NAME + "/" + getApiPath() + extra + "/" + path;
    }
}
