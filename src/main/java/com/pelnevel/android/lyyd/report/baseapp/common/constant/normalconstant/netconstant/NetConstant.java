package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;

/**
 * The campus server's addresses. Every host is the current school environment's server.
 */
public class NetConstant {

    /** The environments the developer screen offers; each one's server is a setting. */
    public static class EnvironmentUrls {
        public static final String PRIMARY = "正式环境";
        public static final String SECONDARY = "测试环境";
        public static final String TERTIARY = "开发环境";
    }

    public static String getBaseUrl() {
        return EnvironmentSwitcher.getInstance().getSchoolUrl();
    }

    /** The mobile API's host: the school environment's server. */
    public static String getMobileApiHost() {
        return getBaseUrl();
    }

    /** The campus API's host: the school environment's server. */
    public static String getCampusHost() {
        return getBaseUrl();
    }
}
