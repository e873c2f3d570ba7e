package com.pelnevel.android.lyyd.report.baselibrary.framework.guard.click;

import android.os.SystemClock;

/** Drops a tap that follows the last one within half a second. */
public class ClickGuard {
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
