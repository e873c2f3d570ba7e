package com.pelnevel.android.lyyd.score.entity;

/** Whether a semester has scores to chart: code is the number of its courses, "0" for none. */
public class HasSubject {
    public String code;
}
