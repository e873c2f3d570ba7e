package com.pelnevel.android.lyyd.timetable.util;

import java.util.Calendar;

/**
 * The timetable's day column labels: weekday and day of the month, e.g. "周一\n02".
 */
public class DateLabelUtil {
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** The label of the column dayIndex (0 = Monday) of the week that starts on the calendar's day. */
    public static String getWeekdayLabel(Calendar weekStart, int dayIndex) {
        Calendar day = (Calendar) weekStart.clone();
        day.add(Calendar.DAY_OF_MONTH, dayIndex);
        int date = day.get(Calendar.DAY_OF_MONTH);
        return WEEKDAYS[dayIndex % 7] + "\n" + (date < 10 ? "0" : "") + date;
    }
}
