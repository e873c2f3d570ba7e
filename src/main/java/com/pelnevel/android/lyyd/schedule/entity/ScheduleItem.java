package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

import java.util.List;

/**
 * One day of a month's schedules: the day (rq, yyyy-MM-dd) and its items.
 */
public class ScheduleItem implements INotProguard {
    public String rq;

    public List<DetailBean> detail;

    /** One item of the day: the user's own schedule (customSchedule) or one from OA (oa_*). */
    public static class DetailBean implements INotProguard {
        public String SCHEDULE_ID;
        public String XLH;
        public String TITLE;
        public String KSSJ; // 开始时间 HH:mm
        public String JSSJ; // 结束时间 HH:mm
        public String LOCATE;
        public String TASK_TYPE;
        public String SCHEDULE_COLOR; // 1 紧急 2 重要 3 一般
    }
}
