package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * Builds a module's urls: server / project / api prefix / module / end url.
 */
public abstract class BaseUrls {

    public abstract String getProjectName();

    public abstract String getModuleName();

    public abstract String getApiPrefix();

    public String buildUrl(ServerType serverType, String endUrl) {
        return NetConstant.getBaseUrl() + "/" + getProjectName() + "/" + getApiPrefix() + "/" + getModuleName() + "/" + endUrl;
    }
}
