package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * The server of the current school environment, as EnvironmentSwitcher last read it from the
 * settings (every request reads it, so a switched environment is here by the next request).
 */
public class ServerConfig {
    public static String baseUrl = "";
}
