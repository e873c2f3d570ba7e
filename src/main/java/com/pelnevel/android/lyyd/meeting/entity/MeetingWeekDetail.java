package com.pelnevel.android.lyyd.meeting.entity;

/**
 * A week plan meeting's detail; IS_MY_WEEK_PLAN is "1" when it is among my meetings, else "0".
 */
public class MeetingWeekDetail {
    public String XLH;
    public String TITLE;
    public String DATE;
    public String TIME;
    public String ADDRESS;
    public String HOST;
    public String CONTENT;
    public String IS_MY_WEEK_PLAN;
}
