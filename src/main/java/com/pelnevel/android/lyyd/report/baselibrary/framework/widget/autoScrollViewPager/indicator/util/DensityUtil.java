package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.autoScrollViewPager.indicator.util;

import android.content.res.Resources;

/** Lengths for the pager indicators: dp to pixels at the screen's density. */
public class DensityUtil {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
