package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

/**
 * Logs what a page received, under a label, as JSON.
 */
public class PageLogUtil {
    private static final String TAG = "page";

    public static void log(String label, Object value) {
        Log.d(TAG, label + ": " + (value == null ? "null" : JsonUtils.toJson(value)));
    }
}
