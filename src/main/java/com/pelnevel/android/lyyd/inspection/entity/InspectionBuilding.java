package com.pelnevel.android.lyyd.inspection.entity;

/** A building of an inspection round (ldmc), with how many of its dorms are inspected. */
public class InspectionBuilding {
    public String ldmc;
    public int total;
    public int checked;
}
