package com.pelnevel.android.lyyd.meeting.entity;

/**
 * A meeting's report: its serial MEETING_XLH, its text, its photos (addresses, comma-separated)
 * and its state.
 */
public class Report {
    public String MEETING_XLH;
    public String MEETING_CONTENT;
    public String PIC;
    public String STATE;
}
