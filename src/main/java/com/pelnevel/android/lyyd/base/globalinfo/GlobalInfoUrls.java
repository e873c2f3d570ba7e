/*
 * Supplies BaseUrls with the project name, the module name "systemSwitch" and the API prefix
 * "api". getSchoolUrl builds a school-server URL for an endpoint through buildUrl with
 * ServerType.SCHOOL, and GlobalInfoRequest uses it for "getInfo".
 */
package com.pelnevel.android.lyyd.base.globalinfo;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ProjectConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

public class GlobalInfoUrls extends BaseUrls {

    @Override
    public String getProjectName() {
        return ProjectConstant.PROJECT_NAME;
    }

    @Override
    public String getModuleName() {
        return "systemSwitch";
    }

    public String getSchoolUrl(String endUrl){
        return super.buildUrl(ServerType.SCHOOL, endUrl);
    }

    @Override
    public String getApiPrefix() {
        return "api";
    }
}
