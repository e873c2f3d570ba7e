package com.pelnevel.android.lyyd.school.entity;

/** One planned route as the plan list shows it: its title, distance and time. */
public class PlanIndex {
    public String title;
    public String distance;
    public String time;
}
