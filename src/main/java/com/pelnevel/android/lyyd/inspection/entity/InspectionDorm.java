package com.pelnevel.android.lyyd.inspection.entity;

/** A dorm of a building (qsh); once inspected in the round, its record's id and total rating. */
public class InspectionDorm {
    public String qsh;
    public String recorddetailxlh;
    public String ztqk;
}
