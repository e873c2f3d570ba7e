package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.entity.CalendarItem;

/**
 * One day of the week strip: its weekday over its day of the month; today is in blue.
 */
public class DateView extends TextView {
    private CalendarItem calendarItem;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setData(CalendarItem item) {
        calendarItem = item;
        setText(item.weekday + "\n" + item.day);
        setTextColor(item.isToday ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
    }

    public CalendarItem getCalendarItem() {
        return calendarItem;
    }
}
