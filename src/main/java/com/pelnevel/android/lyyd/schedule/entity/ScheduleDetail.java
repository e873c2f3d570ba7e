package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * One schedule in full. Times are yyyy-MM-dd HH:mm; SCHEDULE_REMIND is the reminder option's
 * index (2: at REMIND_TIME); SCHEDULE_COLOR the importance (1 紧急, 2 重要, 3 一般).
 */
public class ScheduleDetail implements INotProguard {
    public String SCHEDULE_ID;
    public String TITLE;
    public String SCHEDULE_CONTENT;
    public String SCHEDULE_COLOR;
    public String TASK_TYPE;
    public String SCHEDULE_REMIND;
    public String REMIND_TIME;
    public String SCHEDULE_TYPE;
    public String TASK_ID;
    public String LOCATE;
    public String KSRQ; // 开始时间
    public String END_TIME;
}
