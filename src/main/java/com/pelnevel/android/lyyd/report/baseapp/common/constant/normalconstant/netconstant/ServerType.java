package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/**
 * Which server a url goes to.
 */
public enum ServerType {
    SCHOOL
}
