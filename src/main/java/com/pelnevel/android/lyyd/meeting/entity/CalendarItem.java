package com.pelnevel.android.lyyd.meeting.entity;

/**
 * One day of the week strip: its date (yyyy-MM-dd), day of the month, weekday name, and whether it
 * is today.
 */
public class CalendarItem {
    public String date;
    public String day;
    public String weekday;
    public boolean isToday;
}
