package com.pelnevel.android.lyyd.report.baselibrary.framework.exit.handler;

import android.os.SystemClock;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * Back on the app's main screen: the first press leaves the app in the background; a second press
 * within two seconds of it is an exit that is pending, and doExit closes every screen.
 */
public class BackPressHandler {
    private static final long WINDOW = 2000;
    private static long lastPress;

    /** Whether this press follows the last within the window (and records this one). */
    public static boolean isPending() {
        long now = SystemClock.uptimeMillis();
        boolean pending = lastPress != 0 && now - lastPress < WINDOW;
        lastPress = pending ? 0 : now;
        return pending;
    }

    public static void doExit() {
        BaselibarayApplication.getApplication().finishAllActivities();
    }
}
