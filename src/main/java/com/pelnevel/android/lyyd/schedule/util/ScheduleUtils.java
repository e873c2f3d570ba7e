package com.pelnevel.android.lyyd.schedule.util;

/**
 * Small helpers of the schedule screens.
 */
public class ScheduleUtils {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /** The day of the week's name (0 Sunday to 6 Saturday), as in 星期一. */
    public static String getWeekName(int week) {
        return WEEK_NAMES[((week % 7) + 7) % 7];
    }
}
