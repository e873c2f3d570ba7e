package com.pelnevel.android.lyyd.meeting.entity;

/**
 * One announcement of a meeting: its text, who released it and when.
 */
public class MeetingAnnouncement {
    public String CONTENT;
    public String CREATOR;
    public String CREATE_TIME;
}
