package com.pelnevel.android.lyyd.report.baselibrary.framework.ui.click;

import android.os.SystemClock;

/** Drops a second tap that comes within half a second of the one before. */
public class FastClickChecker {
    private static final long WINDOW_MILLIS = 500;
    private static long lastClick = Long.MIN_VALUE / 2;

    /** Whether this tap follows the last one too fast; a tap that passes is the new last one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        long since = now - lastClick;
        if (since > 0 && since < WINDOW_MILLIS) return true;
        lastClick = now;
        return false;
    }
}
