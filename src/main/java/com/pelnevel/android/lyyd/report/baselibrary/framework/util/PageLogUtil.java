package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

/** The pages' debug log. */
public class PageLogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
