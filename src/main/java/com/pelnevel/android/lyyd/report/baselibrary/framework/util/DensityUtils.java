package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

/** Converts dp to pixels for the screen's density. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
