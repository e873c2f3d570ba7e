package com.pelnevel.android.lyyd.meeting.entity;

/**
 * The server's today: its date (yyyy-MM-dd) and its week of the current term.
 */
public class CurrentDay {
    public int week;
    public String date;
}
