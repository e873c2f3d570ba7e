package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

/** Settings of this build: a fixed school code and an avatar server; empty when the build sets none. */
public class NetConstants {
    /** The school code that requests carry in place of the user's school, if the build has one. */
    public static String schoolCode = "";
    /** The address that avatars are served from, if not the campus server. */
    public static String avatarBaseUrl = "";
}
