/*
 * Stand-in for com.haibin.calendarview.WeekViewPager (the CalendarView library is not served by
 * Maven): the week strip of a CalendarView, found by the id vp_week. The stand-in shows whole
 * months, so the strip holds no pages.
 */
package com.haibin.calendarview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class WeekViewPager extends ViewPager {

    public WeekViewPager(Context context) {
        super(context);
    }
}
