package com.pelnevel.android.lyyd.meeting.entity;

import java.util.ArrayList;

/**
 * A group of my meetings: TYPE "upcoming" (not over yet) or "past" (over, newest first, paged by
 * 20), its title NAME, and its meetings DATA.
 */
public class JoinList {
    public String TYPE;
    public String NAME;
    public ArrayList<DATABean> DATA;

    /** One meeting: TASK_TYPE "mymeeting" or "weekPlan"; IS_JOIN 1 when I attend a week plan. */
    public static class DATABean {
        public String XLH;
        public String TASK_TYPE;
        public int IS_JOIN;
        public String TITLE;
        public String START_TIME;
        public String ADDRESS;
    }
}
