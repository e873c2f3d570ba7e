/*
 * Supplies the project name, the module "navigation" and the "api" prefix to BaseUrls. getUrl
 * passes an end path with ServerType.SCHOOL to the inherited buildUrl, so every address it makes
 * is on the school server.
 */
package com.pelnevel.android.lyyd.base;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ProjectConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The campus navigation (person selection) urls: getUrl("mainSelect") and the like.
 */
public class NavigationUrls extends BaseUrls {

    @Override
    public String getProjectName() {
        return ProjectConstant.PROJECT_NAME;
    }

    @Override
    public String getModuleName() {
        return "navigation";
    }

    @Override
    public String getApiPrefix() {
        return "api";
    }

    /**
     * endUrl is only the last part of the address, such as "mainSelect".
     */
    public String getUrl(String endUrl) {
        return buildUrl(ServerType.SCHOOL, endUrl);
    }
}
