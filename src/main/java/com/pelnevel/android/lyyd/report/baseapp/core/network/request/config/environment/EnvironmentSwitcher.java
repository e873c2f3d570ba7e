package com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.entity.SchoolEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * The school environment: the current school and the server it talks to. The server of each
 * environment is a setting in the "environment" preferences (key: the environment's name);
 * switchEnvironment chooses which one the next request goes to.
 */
public class EnvironmentSwitcher {
    private static final String PREFERENCES = "environment";
    private static final String CURRENT = "current";
    private static final String SCHOOL = "school";

    /** The current school of the running app, one object, so that what is set on it is read back. */
    private static SchoolEntity school;
    private static Object schoolOf;

    /** The current school, with the server of the current environment. */
    public static SchoolEntity getInstance() {
        SharedPreferences preferences = preferences();
        if (schoolOf != BaselibarayApplication.getApplication()) {
            schoolOf = BaselibarayApplication.getApplication();
            school = new Gson().fromJson(preferences.getString(SCHOOL, "{}"), SchoolEntity.class);
        }
        String environment = preferences.getString(CURRENT, NetConstant.EnvironmentUrls.PRIMARY);
        school.setSchoolUrl(preferences.getString(environment, school.getSchoolUrl()));
        ServerConfig.baseUrl = school.getSchoolUrl();
        return school;
    }

    public static void switchEnvironment(String environmentName) {
        preferences().edit().putString(CURRENT, environmentName).apply();
    }

    private static SharedPreferences preferences() {
        return BaselibarayApplication.getApplication().getSharedPreferences(PREFERENCES, 0);
    }
}
