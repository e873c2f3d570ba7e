package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the campus server writes them: days as yyyy-MM-dd, times as yyyy-MM-dd HH:mm.
 */
public class DateUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** Now, in the given pattern. */
    public static String getNowString(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /** Now, in the given format. */
    public static String formatCurrent(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
