package com.pelnevel.android.lyyd.score;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ProjectConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The score module's urls (module "score"): its requests and the chart pages the report's web
 * views load.
 */
public class ScoreStrings extends BaseUrls {

    @Override
    public String getProjectName() {
        return ProjectConstant.PROJECT_NAME;
    }

    @Override
    public String getModuleName() {
        return "score";
    }

    @Override
    public String getApiPrefix() {
        return "api";
    }

    public String buildUrl(String endUrl) {
        return buildUrl(ServerType.SCHOOL, endUrl);
    }
}
