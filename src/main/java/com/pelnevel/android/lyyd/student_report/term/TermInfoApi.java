/*
 * Report-module url settings: its overrides give BaseUrls this module's project name, module name
 * "report" and prefix "api", and its constants hold the end urls for the current term and for
 * praising and unpraising.
 */
package com.pelnevel.android.lyyd.student_report.term;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ProjectConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/** The report module's api urls: /mobileapi_ydxy/api/report/<end url>. */
public class TermInfoApi extends BaseUrls {
    //当前学期
    public static final String termInfoPath = "getCurrentTerm";
    //点赞、取消点赞
    public static final String praisePath = "praise";
    public static final String cancelPraisePath = "cancelPraise";

    @Override
    public String getProjectName() {
        return ProjectConstant.PROJECT_NAME;
    }

    @Override
    public String getModuleName() {
        return "report";
    }

    @Override
    public String getApiPrefix() {
        return "api";
    }

    /**
     * Always builds against the school server type, so callers pass only an end url such as
     * termInfoPath.
     */
    public String buildUrl(String endUrl) {
        return buildUrl(ServerType.SCHOOL, endUrl);
    }
}
