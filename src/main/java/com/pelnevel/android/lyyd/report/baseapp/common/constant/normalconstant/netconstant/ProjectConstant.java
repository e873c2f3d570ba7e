package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * The server project that the app's apis live under.
 */
public class ProjectConstant {
    public static final String PROJECT_NAME = "mobileapi_ydxy";
}
