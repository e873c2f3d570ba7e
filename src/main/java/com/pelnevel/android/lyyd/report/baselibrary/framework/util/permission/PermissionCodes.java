package com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission;

import android.Manifest;

/**
 * The permission request codes that screens pass to BaseActivity.requestPermission, and the
 * permissions each one stands for.
 */
public class PermissionCodes {
    /** The phone's calendar: read and write its events. */
    public static final int CALENDAR = 132;
    /** Calling a number straight away. */
    public static final int CALL_PHONE = 135;

    public static String[] permissions(int code) {
        switch (code) {
            case CALENDAR:
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case CALL_PHONE:
                return new String[]{Manifest.permission.CALL_PHONE};
            default:
                throw new IllegalArgumentException("unknown permission code " + code);
        }
    }
}
