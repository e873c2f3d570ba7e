/*
 * Queues runnables on the main thread through one shared Handler, either at once or after a delay.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, later. */
public class HandlerUtil {
    /**
     * Bound to the main looper, whatever thread first loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
