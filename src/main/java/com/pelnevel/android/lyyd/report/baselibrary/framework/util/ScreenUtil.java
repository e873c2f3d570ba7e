package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

/** The screen's size. */
public class ScreenUtil {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
