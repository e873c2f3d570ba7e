package com.pelnevel.android.lyyd.meeting.entity;

/**
 * A meeting of the school's week plan: its serial XLH, title, date and time, place and host.
 */
public class WeekPlan {
    public String XLH;
    public String TITLE;
    public String DATE;
    public String TIME;
    public String ADDRESS;
    public String HOST;
}
