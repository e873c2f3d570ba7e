package com.pelnevel.android.lyyd.school.entity;

/** One sign-in: where (the located address) and when. */
public class LocationRecord {
    public String id;
    public String addr;
    public String time;
}
