package com.pelnevel.android.lyyd.meeting.entity;

import java.util.ArrayList;

/**
 * A meeting's detail: serial XLH and meeting id HYID, title, time, place, host and text; whether
 * I may release announcements (CAN_RELEASE "1") and how many there are; my report (Report's
 * fields); and the attendees in EXTRA, grouped by their state.
 */
public class MeetingObj {
    public String XLH;
    public String HYID;
    public String TITLE;
    public String START_TIME;
    public String END_TIME;
    public String ADDRESS;
    public String HOST;
    public String CONTENT;
    public String CAN_RELEASE;
    public int NOTICE_COUNT;
    public String MEETING_XLH;
    public String MEETING_CONTENT;
    public String PIC;
    public String STATE;
    public ArrayList<EXTRABean> EXTRA;

    /** The attendees of one state: its name (已签到, 未签到, 请假) and the people. */
    public static class EXTRABean {
        public String NAME;
        public ArrayList<DATABean> DATA;

        /** One attendee: id, name, state, and the reason of a leave. */
        public static class DATABean {
            public String USERID;
            public String USERNAME;
            public String STATUS;
            public String REASON;
        }
    }
}
