package com.pelnevel.android.lyyd.base.font;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * The app's font grade, 1 to 6 (2, the standard size, when never set), and each grade's scale of
 * the standard text size.
 */
public class FontSizeUtil {
    public static final float[] SCALES = {0.875f, 1.0f, 1.125f, 1.25f, 1.375f, 1.5f};
    public static final int DEFAULT_GRADE = 2;

    public static int getFontGrade() {
        return preferences().getInt("grade", DEFAULT_GRADE);
    }

    public static void saveFontGrade(int grade) {
        preferences().edit().putInt("grade", Math.max(1, Math.min(SCALES.length, grade))).commit();
    }

    public static float getFontScale(int grade) {
        return SCALES[Math.max(1, Math.min(SCALES.length, grade)) - 1];
    }

    private static SharedPreferences preferences() {
        return BaselibarayApplication.getApplication().getSharedPreferences("font_size", 0);
    }
}
