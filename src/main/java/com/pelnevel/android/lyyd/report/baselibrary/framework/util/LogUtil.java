package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

/**
 * Logging to logcat.
 */
public class LogUtil {
    private static final String TAG = "mobile_campus";

    public static void log(int code, String message) {
        Log.d(TAG, code + " " + message);
    }

    public static void d(Class<?> type, String message) {
        Log.d(type.getSimpleName(), message);
    }

    public static void e(Class<?> type, String message) {
        Log.e(type.getSimpleName(), message);
    }
}
