package com.pelnevel.android.lyyd.inspection.entity;

/** An inspection round that the user inspects: its id (recordxlh), name (mc) and date (rq). */
public class InspectionRecord {
    public String recordxlh;
    public String mc;
    public String rq;
}
