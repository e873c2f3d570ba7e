/*
 * Stand-in for com.haibin.calendarview.CalendarLayout (the CalendarView library is not served by
 * Maven): the frame that holds the calendar above its content. The stand-in's calendar always
 * shows the whole month, so it stays expanded.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return true;
    }
}
