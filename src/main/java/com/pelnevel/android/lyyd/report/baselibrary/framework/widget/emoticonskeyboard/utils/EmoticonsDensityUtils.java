package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard.utils;

import android.content.Context;

/** Density sums of the emoticon keyboard's views. */
public class EmoticonsDensityUtils {

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
