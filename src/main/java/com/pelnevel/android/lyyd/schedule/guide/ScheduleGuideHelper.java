package com.pelnevel.android.lyyd.schedule.guide;

import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;

/**
 * Whether the schedule screen still shows its guide: it does until the guide is closed once,
 * which calls setShouldShowGuide(false).
 */
public class ScheduleGuideHelper {
    private static final String KEY = "schedule_guide";

    public static boolean shouldShowGuide() {
        return preferences().getBoolean(KEY, true);
    }

    public static void setShouldShowGuide(boolean show) {
        preferences().edit().putBoolean(KEY, show).apply();
    }

    private static SharedPreferences preferences() {
        return BaselibarayApplication.getApplication().getSharedPreferences("guide", 0);
    }
}
