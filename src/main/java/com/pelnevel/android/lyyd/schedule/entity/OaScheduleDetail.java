package com.pelnevel.android.lyyd.schedule.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.INotProguard;

/**
 * One schedule from OA, read-only in the app: like ScheduleDetail, with its start as KSSJ and
 * its end as JSSJ.
 */
public class OaScheduleDetail implements INotProguard {
    public String SCHEDULE_ID;
    public String TITLE;
    public String SCHEDULE_CONTENT;
    public String SCHEDULE_COLOR;
    public String TASK_TYPE;
    public String SCHEDULE_REMIND;
    public String SCHEDULE_TYPE;
    public String TASK_ID;
    public String LOCATE;
    public String KSSJ;
    public String JSSJ;
}
