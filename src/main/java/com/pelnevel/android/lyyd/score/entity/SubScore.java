package com.pelnevel.android.lyyd.score.entity;

/** A class's result in a course: how many passed and failed, and the average. */
public class SubScore {
    public String clzz;
    public String pass;
    public String fail;
    public String avg;
}
