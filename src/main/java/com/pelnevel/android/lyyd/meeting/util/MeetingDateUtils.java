package com.pelnevel.android.lyyd.meeting.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the meeting pages.
 */
public class MeetingDateUtils {

    /** The date in the pattern; an empty pattern is yyyy-MM-dd. */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern, Locale.CHINA).format(date);
    }
}
