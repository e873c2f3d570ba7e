/*
 * Writes page log lines to logcat under the tag "Page", each as "what: message". logObject first
 * renders the value as JSON through JsonUtils.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

/** The pages' log lines. */
public class PageLogUtil {
    private static final String TAG = "Page";

    public static void log(String what, Object message) {
        Log.i(TAG, what + ": " + message);
    }

    public static void logObject(String what, Object value) {
        Log.i(TAG, what + ": " + JsonUtils.toJson(value));
    }

    public static void debug(String what, String message) {
        Log.d(TAG, what + ": " + message);
    }
}
